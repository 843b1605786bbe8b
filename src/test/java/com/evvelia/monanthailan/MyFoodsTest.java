/*
 * Tests the user's own foods. The list screen searches and has an edit mode for deleting. The add
 * and edit screens pick an image from the gallery, check the form and save to the MyFoods table,
 * and the edit screen also shares and emails. Gallery picks are answered by the nested Gallery
 * provider, registered under the "media" authority, which hands back a chosen file path. Images
 * are real PNG files in the cache dir, each with its own width, so a test can tell which image a
 * view shows by its bitmap width. AsyncTasks run inline, so image loading is done once the main
 * looper is idled.
 */
package com.evvelia.monanthailan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvelia.monanthailan.common.MyFoodsDto;
import com.evvelia.monanthailan.dal.MyFoodsDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFoodsTest {
	/**
	 * One MyFoodsDb on the application context serves seeding and reading rows in every test.
	 */
	private final MyFoodsDb db = new MyFoodsDb(RuntimeEnvironment.getApplication());

	/** The gallery: a pick gives the file at path; with no path, it gives no path column. */
	public static class Gallery extends ContentProvider {
		/**
		 * The static path is set by pick before the provider is registered, and the screen's query
		 * then reads it.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// With a path, the single row carries it under DATA. With a null path, the only column
			// is DISPLAY_NAME, so the screen finds no DATA column at all.
			MatrixCursor cursor = new MatrixCursor(new String[] {
					path == null ? MediaStore.Images.Media.DISPLAY_NAME : MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Before
	public void runImageTasksAtOnce() {
		// Runs each AsyncTask on the calling thread, so image decoding started by the screens does
		// not wait on a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void listShowsFoodsAndOpensThem() {
		long id = food("Pad Thai", "Noodles", png(30));
		food("Green curry", "Chicken", png(20));
		MainMyfoodsController screen = myFoods();
		ListView list = list(screen);
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("" + id, text(row, R.id.txt_myfood_id));
		assertEquals("Pad Thai", text(row, R.id.txt_myfood_name));
		assertEquals("Noodles", text(row, R.id.txt_myfood_desc));
		// Idling delivers the row image from the inline task. A width of 30 marks it as Pad Thai's
		// image, in row 0.
		idle();
		assertEquals(30, width(row.findViewById(R.id.img_myfood)));
		// Tapping a row opens the edit screen with that row's id under "myfoodId", and the add
		// button opens the add screen.
		list.performItemClick(row, 0, id);
		assertEquals(id, started(EditMyFoodsController.class, screen).getLongExtra("myfoodId", 0));
		click(screen, R.id.nav_myfoods_add);
		started(AddMyFoodController.class, screen);
	}

	@Test
	public void searchNarrowsByName() {
		food("Pad Thai", "Noodles", png(30));
		food("Green curry", "Chicken", png(20));
		MainMyfoodsController screen = myFoods();
		TextView search = screen.findViewById(R.id.txt_search_myfoods);
		// "curry" keeps only Green curry. "noodles", which appears only as the description
		// "Noodles", gives no rows, and a keyword of only spaces shows both foods again.
		search.setText("curry");
		assertEquals(1, list(screen).getChildCount());
		assertEquals("Green curry", text(list(screen).getChildAt(0), R.id.txt_myfood_name));
		search.setText("noodles");
		assertEquals(0, list(screen).getChildCount());
		search.setText("  ");
		assertEquals(2, list(screen).getChildCount());
	}

	@Test
	public void editModeShowsDeletesAndIgnoresTaps() {
		long id = food("Pad Thai", "Noodles", png(30));
		MainMyfoodsController screen = myFoods();
		ListView list = list(screen);
		View edit = screen.findViewById(R.id.btn_myfoods_edit);
		View delete = list.getChildAt(0).findViewById(R.id.btn_myfood_del);
		// The first tap shows the row's delete button and swaps the edit button to the done
		// background. While edit mode is on, a row tap starts nothing, and a second tap undoes
		// both.
		edit.performClick();
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertBackground(R.drawable.myfood_done, edit);
		list.performItemClick(list.getChildAt(0), 0, id);
		assertNull(shadowOf(screen).getNextStartedActivity());
		edit.performClick();
		assertEquals(View.GONE, delete.getVisibility());
		assertBackground(R.drawable.myfood_edit, edit);
	}

	@Test
	public void deleteRemovesTheRowAndLeavesEditMode() {
		food("Pad Thai", "Noodles", png(30));
		long id = food("Green curry", "Chicken", png(20));
		MainMyfoodsController screen = myFoods();
		View edit = screen.findViewById(R.id.btn_myfoods_edit);
		edit.performClick();
		// Deleting the second row removes it from the list and the table, and also leaves edit
		// mode, since the button is back on the edit background.
		list(screen).getChildAt(1).findViewById(R.id.btn_myfood_del).performClick();
		assertEquals(1, list(screen).getChildCount());
		assertNull(stored(id));
		assertBackground(R.drawable.myfood_edit, edit);
	}

	@Test
	public void addPicksImageAndSaves() {
		File image = png(24);
		AddMyFoodController screen = add();
		// The picked 24-wide image shows in the preview. Saving stores the picked file's path with
		// the name and description, then returns to the list.
		pick(screen, image);
		assertEquals(24, width(screen.findViewById(R.id.img_food)));
		fill(screen, "Som Tam", "Salad");
		click(screen, R.id.btn_add_mfood);
		MyFoodsDto saved = db.getALL("MyFoods").get(0);
		assertEquals("Som Tam", saved.getName());
		assertEquals("Salad", saved.getDescription());
		assertEquals(image.getPath(), saved.getImagePath());
		started(MainMyfoodsController.class, screen);
	}

	@Test
	public void saveChecksImageThenNameThenDescription() {
		AddMyFoodController screen = add();
		// Checks run in order: image, then name, then description. A pick that gives no path
		// column still counts as no image, and a description of only spaces counts as empty. Each
		// refusal shows a toast and starts nothing.
		assertRefused(screen, "Please enter your food image!");
		pick(screen, null);
		assertRefused(screen, "Please enter your food image!");
		pick(screen, png(24));
		assertRefused(screen, "Please enter your food name!");
		fill(screen, "Som Tam", "  ");
		assertRefused(screen, "Please enter your food description!");
	}

	@Test
	public void editLoadsAndUpdateStores() {
		File image = png(28);
		long id = food("Pad Thai", "Noodles", image);
		EditMyFoodsController screen = edit(id);
		View form = screen.findViewById(android.R.id.content);
		assertEquals("Pad Thai", text(form, R.id.txt_myfood_name));
		assertEquals("Noodles", text(form, R.id.txt_myfood_desc));
		assertEquals(28, width(form.findViewById(R.id.img_food)));
		// On the edit screen, a pick that gives no path keeps the stored image path while the new
		// name is saved.
		pick(screen, null);
		fill(screen, "Pad See Ew", "Noodles");
		click(screen, R.id.btn_add_mfood);
		assertEquals("Pad See Ew", stored(id).getName());
		assertEquals(image.getPath(), stored(id).getImagePath());
		started(MainMyfoodsController.class, screen);
	}

	@Test
	public void updateChecksNameThenDescription() {
		EditMyFoodsController screen = edit(food("Pad Thai", "Noodles", png(28)));
		// The edit screen already has an image, so its checks start at the name.
		fill(screen, "", "");
		assertRefused(screen, "Please enter your food name!");
		fill(screen, "Pad See Ew", "");
		assertRefused(screen, "Please enter your food description!");
	}

	@Test
	public void deleteAsksAndYesRemoves() {
		long id = food("Pad Thai", "Noodles", png(28));
		EditMyFoodsController screen = edit(id);
		// Negative keeps the row and stays on the screen. Positive deletes the row and returns to
		// the list.
		answer(screen, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Pad Thai", stored(id).getName());
		assertNull(shadowOf(screen).getNextStartedActivity());
		answer(screen, DialogInterface.BUTTON_POSITIVE);
		assertNull(stored(id));
		started(MainMyfoodsController.class, screen);
	}

	@Test
	public void shareStartsImageChooserWhenFileExists() {
		File image = png(28);
		EditMyFoodsController screen = edit(food("Pad Thai", "Noodles", image));
		click(screen, R.id.ic_myfood_facebook);
		Intent share = chosen(screen);
		assertEquals("image/*", share.getType());
		assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
		image.delete();
		click(screen, R.id.ic_myfood_facebook);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void emailSendStartsChooserWithImage() {
		File image = png(28);
		EditMyFoodsController screen = edit(food("Pad Thai", "Noodles", image));
		// Email opens a popup form. Its comma-separated To text becomes two addresses, and the
		// chooser's intent carries the image as its stream.
		click(screen, R.id.ic_myfood_email);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) popup.findViewById(R.id.email_txtTo)).setText("a@b.th,c@d.th");
		popup.findViewById(R.id.email_send).performClick();
		Intent mail = chosen(screen);
		assertEquals(Uri.fromFile(image), mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
		assertArrayEquals(new String[] { "a@b.th", "c@d.th" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	private static File png(int width) {
		// Writes a PNG that is width by 10 pixels, named by its width, so the same width
		// overwrites the same file. An I/O failure becomes an AssertionError so the test fails
		// right there.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return file;
	}

	/**
	 * Seeds a row directly and returns its id. Only the file's path is stored, not the image
	 * itself.
	 */
	private long food(String name, String description, File image) {
		MyFoodsDto model = new MyFoodsDto();
		model.setName(name);
		model.setDescription(description);
		model.setImagePath(image.getPath());
		return db.add(model, "MyFoods");
	}

	private MyFoodsDto stored(long id) {
		// Gives null once the row is gone, which the delete tests rely on.
		return db.getByAField("MyFoods", "id", "" + id);
	}

	private static MainMyfoodsController myFoods() {
		return Robolectric.buildActivity(MainMyfoodsController.class).setup().get();
	}

	private static ListView list(Activity screen) {
		// Idles first so filtering and list refreshes have laid out their rows.
		idle();
		return screen.findViewById(R.id.lv_myfoods);
	}

	private static AddMyFoodController add() {
		return Robolectric.buildActivity(AddMyFoodController.class).setup().get();
	}

	private static EditMyFoodsController edit(long id) {
		Intent intent = new Intent().putExtra("myfoodId", id);
		return Robolectric.buildActivity(EditMyFoodsController.class, intent).setup().get();
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pick(Activity screen, File image) {
		// Order matters here: the ACTION_PICK intent is checked, then Gallery.path is set and the
		// provider registered, and only then is the result delivered. The screen reads the path
		// when the result arrives, and the last idle lets the image load finish.
		click(screen, R.id.img_food);
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Gallery.path = image == null ? null : image.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		idle();
	}

	private static void fill(Activity screen, String name, String description) {
		((TextView) screen.findViewById(R.id.txt_myfood_name)).setText(name);
		((TextView) screen.findViewById(R.id.txt_myfood_desc)).setText(description);
	}

	private static void assertRefused(Activity screen, String message) {
		// Presses save, expects the given toast and checks that no screen was started.
		click(screen, R.id.btn_add_mfood);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private static void answer(Activity screen, int button) {
		click(screen, R.id.ic_myfood_delete);
		// Opens the delete confirm, presses the given button and idles so a delete and its
		// navigation can run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private static Intent started(Class<?> screen, Activity from) {
		// Takes the next queued intent and checks its target class, so each call uses up one
		// started screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static Intent chosen(Activity screen) {
		// Checks that the started intent is a chooser and returns the intent wrapped inside it.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
	}

	private static void assertBackground(int drawable, View view) {
		// Comparing constant states checks which drawable resource backs the background, since the
		// two drawable instances differ.
		assertSame(view.getContext().getDrawable(drawable).getConstantState(),
				view.getBackground().getConstantState());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int width(View image) {
		// Reads the width of the bitmap an ImageView shows; this width is how tests tell the
		// images apart.
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
	}
}
