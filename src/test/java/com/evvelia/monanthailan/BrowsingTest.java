/*
 * Drives the browsing screens under Robolectric against the seeded database: search, the category
 * list, the food detail with its paging and favourite toggle, the favourites list, and how the
 * keyword box handles focus. Each test opens a screen through start, reads the grid's foods
 * through ids and catches the screen's next launch through next. The foods field reads and writes
 * the same table, so a test can set up favourites and check what a screen stored. The counts and
 * ids it asserts, such as 12 foods with ids 1 to 12, come from the seed.
 */
package com.evvelia.monanthailan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.untility.security.MainSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
	/**
	 * Built on the test application, so it opens the same database file that the screens use.
	 */
	private final FoodsDb foods = new FoodsDb(RuntimeEnvironment.getApplication());

	private static <T extends Activity> T start(Class<T> screen, String extra, long value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extra != null)
			intent.putExtra(extra, value);
		// setup runs create, start and resume, so onLoad and the layout are finished when the
		// activity is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static long[] ids(GridView grid) {
		long[] ids = new long[grid.getAdapter().getCount()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = ((FoodsDto) grid.getAdapter().getItem(i)).getId();
		return ids;
	}

	private static Intent next(Activity activity) {
		// A click may post its work; idling the main looper runs that work before the started
		// intent is read, and the intent is null when nothing was launched.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void searchNarrowsByTypedWordAndOpensTheDetail() {
		MainSearchFoodsController search = start(MainSearchFoodsController.class, null, 0);
		GridView grid = search.findViewById(R.id.gridView2);
		EditText keyword = search.findViewById(R.id.txtKeyword1);
		// With an untouched keyword box, every seeded food is listed.
		assertEquals(12, grid.getAdapter().getCount());

		keyword.setText("curry");
		assertEquals(3, ids(grid).length);
		keyword.setText("nothing like it");
		assertEquals(0, ids(grid).length);
		keyword.setText("   ");
		// Text that is only blanks counts as no filter, so all 12 foods come back.
		assertEquals(12, ids(grid).length);

		// Replaces the three spaces, so the box reads "noodles" before the search button runs.
		keyword.getText().replace(0, 3, "noodles");
		search.findViewById(R.id.btnSearchFoods).performClick();
		assertEquals(2, ids(grid).length);

		grid.performItemClick(null, 1, 0);
		Intent detail = next(search);
		assertEquals(FoodDetailController.class.getName(), detail.getComponent().getClassName());
		// The extra carries the clicked row's food id, not its position.
		assertEquals(ids(grid)[1], detail.getLongExtra("foodId", 0));
	}

	@Test
	public void categoryListShowsItsTitleAndFoodsAndFilters() {
		ListFoodController list = start(ListFoodController.class, "cateId", 2);
		GridView grid = list.findViewById(R.id.gridView2);
		assertEquals("Noodles and rice", ((TextView) list.findViewById(R.id.lstTitleFood)).getText().toString());
		assertEquals(3, ids(grid).length);
		for (int i = 0; i < 3; i++)
			assertEquals(2, ((FoodsDto) grid.getAdapter().getItem(i)).getCateId());

		((EditText) list.findViewById(R.id.txtKeyword1)).setText("soy");
		// The keyword filter stays inside category 2, where only food 8 matches.
		assertEquals(8, ids(grid)[0]);
		assertEquals(1, ids(grid).length);
	}

	@Test
	public void detailShowsTheDecodedRecipeAndPagesAndGoesHome() throws Exception {
		FoodDetailController detail = start(FoodDetailController.class, "foodId", 2);
		assertEquals("Tom Yum Goong", ((TextView) detail.findViewById(R.id.lstTitleFood)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imgFood)).getDrawable()).getBitmap());
		String shown = shadowOf((WebView) detail.findViewById(R.id.txtDisplayTab)).getLastLoadDataWithBaseURL().data;
		// The screen adds five line breaks after the decoded recipe.
		assertEquals(MainSecurity.decodeText(foods.getByAField("Foods", "id", "2").getContent())
				+ "<br/><br/><br/><br/><br/>", shown);

		detail.findViewById(R.id.btn_next).performClick();
		// Paging moves to the neighbouring id: from food 2, next opens 3 and prev opens 1.
		assertEquals(3, next(detail).getLongExtra("foodId", 0));
		detail.findViewById(R.id.btn_prev).performClick();
		assertEquals(1, next(detail).getLongExtra("foodId", 0));
		detail.findViewById(R.id.btn_return_home).performClick();
		assertEquals(HomeController.class.getName(), next(detail).getComponent().getClassName());
		// Going home also finishes the detail screen.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void pagingStopsAtBothEnds() {
		FoodDetailController first = start(FoodDetailController.class, "foodId", 1);
		first.findViewById(R.id.btn_prev).performClick();
		// Ids 1 and 12 are the two ends of the seed, so nothing is launched past them.
		assertNull(next(first));
		FoodDetailController last = start(FoodDetailController.class, "foodId", 12);
		last.findViewById(R.id.btn_next).performClick();
		assertNull(next(last));
	}

	@Test
	public void seededRecipesDecodeWhole() throws Exception {
		String recipe = MainSecurity.decodeText(foods.getByAField("Foods", "id", "1").getContent());
		// Checks both ends of the recipe, so a recipe cut short by decoding would fail.
		assertTrue(recipe.startsWith("<b>Ingredients</b><br/>200 g rice noodles"));
		assertTrue(recipe.endsWith("serve with peanuts and lime."));
	}

	@Test
	public void contentThatIsNotEncodedIsShownAsStored() {
		FoodsDto plain = new FoodsDto();
		plain.setName("Plain");
		plain.setThumb("none.png");
		plain.setContent("stored as is");
		long id = foods.add(plain, "Foods");
		FoodDetailController detail = start(FoodDetailController.class, "foodId", id);
		// Content that does not decode is shown raw, and without the five trailing line breaks.
		assertEquals("stored as is", shadowOf((WebView) detail.findViewById(R.id.txtDisplayTab))
				.getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void favouriteToggleIsWrittenAndDimsTheIcon() {
		FoodDetailController detail = start(FoodDetailController.class, "foodId", 5);
		View icon = detail.findViewById(R.id.ic_favourites);
		// Alpha 255 means the food is not a favourite; 45 means it is.
		assertEquals(255, icon.getBackground().getAlpha());

		detail.findViewById(R.id.btn_Favourites).performClick();
		assertEquals(1, foods.getByAField("Foods", "id", "5").getFavourite());
		assertEquals(45, icon.getBackground().getAlpha());
		detail.findViewById(R.id.btn_Favourites).performClick();
		assertEquals(0, foods.getByAField("Foods", "id", "5").getFavourite());
		assertEquals(255, icon.getBackground().getAlpha());

		// Marks the food straight in the table, to check that a newly opened screen reads the
		// stored flag.
		foods.update(5, 1);
		FoodDetailController again = start(FoodDetailController.class, "foodId", 5);
		assertEquals(45, again.findViewById(R.id.ic_favourites).getBackground().getAlpha());
	}

	@Test
	public void favouritesFilterRemoveClearAndOpen() {
		foods.update(1, 1);
		foods.update(4, 1);
		foods.update(10, 1);
		MainFavouritesController favourites = start(MainFavouritesController.class, null, 0);
		GridView grid = favourites.findViewById(R.id.grid_foods_favourites);
		// Only the three foods marked above are listed.
		assertEquals(3, ids(grid).length);

		EditText keyword = favourites.findViewById(R.id.txtKeyword1);
		keyword.setText("soup");
		assertEquals(4, ids(grid)[0]);
		assertEquals(1, ids(grid).length);
		keyword.setText("");

		grid.performItemClick(null, 0, 0);
		// Position 0 opens food 1, and child 1 below is food 4, which matches ascending id order.
		assertEquals(1, next(favourites).getLongExtra("foodId", 0));

		grid.measure(480, 800);
		// A GridView makes its row views only during layout, so it is measured and laid out before
		// child 1 is read.
		grid.layout(0, 0, 480, 800);
		grid.getChildAt(1).findViewById(R.id.grid_item_del).performClick();
		// Removing a food from the grid clears its flag in the table and drops its row at once.
		assertEquals(0, foods.getByAField("Foods", "id", "4").getFavourite());
		assertEquals(2, ids(grid).length);

		favourites.findViewById(R.id.btn_fv_clear).performClick();
		// The clear button asks first; pressing the dialog's positive button does the clearing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ids(grid).length);
		assertEquals(0, foods.getALLByAField("Foods", "favourite", "1").size());
		// Afterwards the table has no favourites left, and a toast confirms it.
		assertEquals("Clear success.", ShadowToast.getTextOfLatestToast());
	}

	private static void focusAndType(EditText keyword, String text) {
		keyword.performClick();
		keyword.requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirms that the box really took focus, so the later loss of focus comes from the
		// action under test.
		assertTrue(keyword.hasFocus());
		keyword.setText(text);
	}

	@Test
	public void cancelOrATouchOutsideTakesTheKeywordsFocusAndEmptiesIt() {
		MainSearchFoodsController search = start(MainSearchFoodsController.class, null, 0);
		EditText keyword = search.findViewById(R.id.txtKeyword1);
		View cancel = search.findViewById(R.id.btnSearchCancel);
		GridView grid = search.findViewById(R.id.gridView2);

		focusAndType(keyword, "curry");
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(keyword.hasFocus());
		assertEquals("", keyword.getText().toString());
		// Cancel hides itself once the box is empty, and the full list returns.
		assertEquals(View.GONE, cancel.getVisibility());
		assertEquals(12, ids(grid).length);

		focusAndType(keyword, "curry");
		InputMethodManager keyboard = search.getSystemService(InputMethodManager.class);
		keyboard.showSoftInput(keyword, 0);
		// The keyboard is opened through the InputMethodManager so that its hiding can be
		// observed.
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		long now = SystemClock.uptimeMillis();
		search.findViewById(R.id.lstTitleFood).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(keyword.hasFocus());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		// The touch also empties the box and brings back all 12 foods, as cancel does.
		assertEquals("", keyword.getText().toString());
		assertEquals(12, ids(grid).length);
	}
}
