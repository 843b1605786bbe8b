/*
 * Exercises the menu features through three screens: the Menu popup on a food's detail screen, the
 * menu grid screen and a single menu's detail screen. Helpers seed rows straight into the Menu,
 * MenuDetails and Schedule tables and arm alarms as the app does. Activities are then built with
 * Robolectric and driven by clicks, typed text and dialog buttons. After most screen actions the
 * main looper is idled, so posted work and adapter refreshes finish before anything is asserted.
 * Assertions check what the screen shows and also what is left in the tables and the alarm
 * manager. A delete must therefore reach links, schedules and alarms together.
 */
package com.evvelia.monanthailan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvelia.monanthailan.common.MenuDetailsDto;
import com.evvelia.monanthailan.common.MenuDto;
import com.evvelia.monanthailan.common.ScheduleDto;
import com.evvelia.monanthailan.dal.MenuDb;
import com.evvelia.monanthailan.dal.MenuDetailsDb;
import com.evvelia.monanthailan.dal.ScheduleDb;
import com.evvelia.monanthailan.services.AlarmBusiness;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Creates a menu and returns its id. The name is set through both setName and setName1, and
	 * the last date is fixed at 01/02/2024, which the grid later shows as given. Each food id
	 * passed in is then linked to the new menu through its own MenuDetails row.
	 */
	private static long menu(String name, long... foods) {
		MenuDto m = new MenuDto();
		m.setName(name);
		m.setName1(name);
		m.setLastDate("01/02/2024");
		long id = new MenuDb(ctx()).add(m, "Menu");
		for (long food : foods)
			new MenuDetailsDb(ctx()).add(new MenuDetailsDto(id, food), "MenuDetails");
		return id;
	}

	/** Adds a schedule and arms its alarm, with the row's id as request code, as the app does. */
	private static long schedule(long menuId) {
		// The alarm calendar uses zero-based month 11, so it is 25 December 2030 at 9:05. The
		// details screen later shows it as "9h5" and "25/12/2030".
		long id = new ScheduleDb(ctx()).add(new ScheduleDto(0, menuId, "", 5, 9, 25, 11, 2030), "Schedule");
		// The schedule row id, cast to int, is the alarm's request code, so assertOnlyAlarm can
		// tell which schedule an alarm belongs to.
		new AlarmBusiness(ctx(), (int) id).setAlarm(new GregorianCalendar(2030, 11, 25, 9, 5), "", "", menuId, id);
		return id;
	}

	private static void assertOnlyAlarm(long scheduleId) {
		// Reads every pending alarm from the AlarmManager shadow. Exactly one must remain, and its
		// PendingIntent request code must equal the kept schedule's id, which shows the deleted
		// menu's alarm was cancelled.
		List<ScheduledAlarm> set = shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		assertEquals(1, set.size());
		assertEquals(scheduleId, shadowOf(set.get(0).operation).getRequestCode());
	}

	private static int rows(String table, long menuId) {
		// The same MenuDetailsDb query also counts Schedule rows, since both tables are read by a
		// menu_id column. The id is passed unquoted, while the name lookup in the popup form test
		// wraps its text in single quotes.
		return new MenuDetailsDb(ctx()).getALLByAField(table, "menu_id", "" + menuId).size();
	}

	private static <T extends Activity> T open(Class<T> screen, String key, long id) {
		Intent i = new Intent(ctx(), screen).putExtra(key, id);
		// setup runs the activity through its start-up lifecycle, and the idle after it lets
		// anything the screen posted while starting finish.
		T a = Robolectric.buildActivity(screen, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searches from the content root, so the view-based text helper also serves whole
		// activities.
		return text(a.findViewById(android.R.id.content), id);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the food screen's Menu button; gives the MenuCmp popup. */
	private static PopupWindow menuPopup(long foodId) {
		open(FoodDetailController.class, "foodId", foodId).findViewById(R.id.btn_menu).performClick();
		// Reads the most recent popup window the application shadow recorded after the Menu button
		// click.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static ListView list(PopupWindow p) {
		return p.getContentView().findViewById(R.id.menu_cmp_list);
	}

	/** Types a name in the latest dialog and taps its OK. */
	private static Dialog nameDialog(String name) {
		// Relies on the name dialog being the latest dialog opened. The name field and its OK
		// button are found in it by id.
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.name_menu)).setText(name);
		d.findViewById(R.id.rename_menu).performClick();
		return d;
	}

	private static GridView grid(Activity a) {
		// Idles before the grid is read so a pending adapter refresh has laid out its children.
		shadowOf(Looper.getMainLooper()).idle();
		return a.findViewById(R.id.grid_menu);
	}

	private static void yes() {
		// Presses the positive button of the most recent confirm dialog, then idles so the delete
		// and any refresh have run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tappingAMenuInThePopupAddsTheDish() {
		long lunch = menu("Lunch");
		PopupWindow popup = menuPopup(3);
		// Tapping the row that contains "Lunch" links food 3 to that menu. The popup closes, and
		// the one link row for Lunch holds food 3.
		shadowOf(list(popup)).clickFirstItemContainingText("Lunch");
		assertEquals(ctx().getString(R.string.nt_food_addsuccess), toast());
		assertFalse(popup.isShowing());
		MenuDetailsDto link = new MenuDetailsDb(ctx()).getByAField("MenuDetails", "menu_id", "" + lunch);
		assertEquals(3, link.getFoodId());
	}

	@Test
	public void aDishAddedTwiceStaysOnce() {
		// Lunch already links food 3, so adding it again is refused with the exists message and
		// Lunch keeps a single link row.
		long lunch = menu("Lunch", 3);
		PopupWindow popup = menuPopup(3);
		shadowOf(list(popup)).clickFirstItemContainingText("Lunch");
		assertEquals(ctx().getString(R.string.nt_food_exits), toast());
		assertEquals(1, rows("MenuDetails", lunch));
	}

	@Test
	public void thePopupFormSavesANewMenuAndListsIt() {
		menu("Lunch");
		View popup = menuPopup(1).getContentView();
		// Tapping add swaps the list for the form. Saving "Dinner" brings the list back with
		// Dinner at index 1, after the Lunch seeded first, and stores exactly one Menu row named
		// Dinner.
		popup.findViewById(R.id.menu_cmp_add).performClick();
		assertEquals(View.VISIBLE, popup.findViewById(R.id.menu_cmp_form).getVisibility());
		((TextView) popup.findViewById(R.id.menu_cmp_name)).setText("Dinner");
		popup.findViewById(R.id.menu_cmp_form_add).performClick();
		ListView list = popup.findViewById(R.id.menu_cmp_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, shadowOf(list).findIndexOfItemContainingText("Dinner"));
		assertEquals(1, new MenuDb(ctx()).getALLByAField("Menu", "name", "'Dinner'").size());
	}

	@Test
	public void thePopupFormRejectsAnEmptyOrExistingNameAndGoesBack() {
		menu("Lunch");
		View popup = menuPopup(1).getContentView();
		popup.findViewById(R.id.menu_cmp_add).performClick();
		// Saving with no name typed gives the empty-name toast, and then "Lunch" gives the exists
		// toast. Neither save adds a row, so the Menu table still holds one, and back hides the
		// form and shows the list again.
		popup.findViewById(R.id.menu_cmp_form_add).performClick();
		assertEquals(ctx().getString(R.string.nt_menu_empty), toast());
		((TextView) popup.findViewById(R.id.menu_cmp_name)).setText("Lunch");
		popup.findViewById(R.id.menu_cmp_form_add).performClick();
		assertEquals(ctx().getString(R.string.nt_menu_exits), toast());
		assertEquals(1, new MenuDb(ctx()).getALL("Menu").size());
		popup.findViewById(R.id.menu_cmp_form_back).performClick();
		assertEquals(View.GONE, popup.findViewById(R.id.menu_cmp_form).getVisibility());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.menu_cmp_list).getVisibility());
	}

	@Test
	public void thePopupKeywordNarrowsTheMenus() {
		menu("Lunch");
		menu("Dinner");
		PopupWindow popup = menuPopup(1);
		((TextView) popup.getContentView().findViewById(R.id.menu_cmp_keyword)).setText("inn");
		assertEquals(1, list(popup).getAdapter().getCount());
		assertEquals(0, shadowOf(list(popup)).findIndexOfItemContainingText("Dinner"));
	}

	@Test
	public void theGridShowsEachMenuWithItsLastDateAndCounts() {
		long lunch = menu("Lunch", 1, 2);
		// Lunch has two foods and one schedule, and Empty has neither. The grid shows them as
		// cells in the order they were added, with counts taken from their link and schedule rows.
		schedule(lunch);
		menu("Empty");
		GridView g = grid(Robolectric.buildActivity(MainMenuController.class).setup().get());
		assertEquals(2, g.getChildCount());
		View cell = g.getChildAt(0);
		assertEquals("Lunch", text(cell, R.id.grid_item_name));
		assertEquals("Last: 01/02/2024", text(cell, R.id.grid_item_lastdate));
		assertEquals("2 foods", text(cell, R.id.grid_item_numfoods));
		assertEquals("1 events", text(cell, R.id.grid_item_numevents));
		assertEquals("0 foods", text(g.getChildAt(1), R.id.grid_item_numfoods));
	}

	@Test
	public void addCreatesAMenuThatAppearsInTheGrid() {
		MainMenuController a = Robolectric.buildActivity(MainMenuController.class).setup().get();
		a.findViewById(R.id.btn_add_menu).performClick();
		// A valid name closes the dialog. The new menu's last date is today in MM/dd/yyyy, so this
		// check follows the clock of the machine running it.
		assertFalse(nameDialog("Picnic").isShowing());
		View cell = grid(a).getChildAt(0);
		assertEquals("Picnic", text(cell, R.id.grid_item_name));
		String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
		assertEquals("Last: " + today, text(cell, R.id.grid_item_lastdate));
	}

	@Test
	public void addRejectsABlankOrExistingName() {
		menu("Lunch");
		MainMenuController a = Robolectric.buildActivity(MainMenuController.class).setup().get();
		a.findViewById(R.id.btn_add_menu).performClick();
		// A name of only spaces counts as blank. " Lunch " is refused as existing, so its padding
		// is not what makes it differ from "Lunch". The dialog stays open and the grid keeps one
		// menu.
		nameDialog("  ");
		assertEquals("Please enter the menu name!", toast());
		assertTrue(nameDialog(" Lunch ").isShowing());
		assertEquals("This menu name is existing!", toast());
		assertEquals(1, grid(a).getAdapter().getCount());
	}

	@Test
	public void theKeywordNarrowsTheGridAndANoMatchEmptiesIt() {
		menu("Lunch");
		menu("Dinner");
		MainMenuController a = Robolectric.buildActivity(MainMenuController.class).setup().get();
		TextView keyword = a.findViewById(R.id.txtKeyword1);
		keyword.setText("inn");
		assertEquals(1, grid(a).getChildCount());
		assertEquals("Dinner", text(grid(a).getChildAt(0), R.id.grid_item_name));
		// A keyword with no match leaves the adapter itself empty, not just the grid without
		// children.
		keyword.setText("zzz");
		assertEquals(0, grid(a).getAdapter().getCount());
	}

	@Test
	public void deleteAsksThenRemovesTheMenuWithItsLinksAndSchedules() {
		long keep = menu("Keep", 1);
		long kept = schedule(keep);
		long gone = menu("Gone", 1, 2);
		schedule(gone);
		MainMenuController a = Robolectric.buildActivity(MainMenuController.class).setup().get();
		// Child 1 is Gone, the second menu added. After yes, Gone's menu row, links and schedules
		// are removed, Keep's remain, and only Keep's alarm is still armed.
		grid(a).getChildAt(1).findViewById(R.id.grid_item_del).performClick();
		yes();
		assertEquals(1, grid(a).getChildCount());
		assertEquals("Keep", text(grid(a).getChildAt(0), R.id.grid_item_name));
		assertNull(new MenuDb(ctx()).getByAField("Menu", "id", "" + gone));
		assertEquals(0, rows("MenuDetails", gone));
		assertEquals(0, rows("Schedule", gone));
		assertEquals(1, rows("MenuDetails", keep));
		assertEquals(1, rows("Schedule", keep));
		assertOnlyAlarm(kept);
	}

	@Test
	public void tappingAMenuOpensItsDetailsOrWarnsWhenEmpty() {
		menu("Empty");
		long full = menu("Full", 4);
		MainMenuController a = Robolectric.buildActivity(MainMenuController.class).setup().get();
		// Position 0 is the menu with no foods, so the tap gives a toast and starts nothing.
		// Position 1 starts the details screen with that menu's id under "menuId".
		shadowOf(grid(a)).performItemClick(0);
		assertEquals("This menu is empty, please add foods into this menu!", toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(grid(a)).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MenuDetailsController.class.getName(), next.getComponent().getClassName());
		assertEquals(full, next.getLongExtra("menuId", 0));
	}

	@Test
	public void detailsShowTheTitleFoodsAndSchedules() {
		long lunch = menu("Lunch", 1, 5);
		schedule(lunch);
		// The details screen shows the menu name as its title and adds one view per linked food,
		// in link order, with food 1 first as "Pad Thai". It also adds one row per schedule, with
		// the time as hour "h" minute and no zero padding, and the date as dd/MM/yyyy.
		MenuDetailsController a = open(MenuDetailsController.class, "menuId", lunch);
		assertEquals("Lunch", text(a, R.id.lstTitle));
		ViewGroup foods = a.findViewById(R.id.layout_food_list);
		assertEquals(2, foods.getChildCount());
		assertEquals("Pad Thai", text(foods.getChildAt(0), R.id.grid_item_label));
		View row = ((ViewGroup) a.findViewById(R.id.layout_schedule_events)).getChildAt(0);
		assertEquals("9h5", text(row, R.id.grid_time));
		assertEquals("25/12/2030", text(row, R.id.grid_date));
	}

	@Test
	public void tappingAFoodShowsItsDecodedRecipe() {
		MenuDetailsController a = open(MenuDetailsController.class, "menuId", menu("Lunch", 1));
		((ViewGroup) a.findViewById(R.id.layout_food_list)).getChildAt(0).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The recipe HTML is read from the WebView's last loadDataWithBaseURL call. It must begin
		// with a bold Ingredients heading and contain no "*@".
		String html = shadowOf((WebView) d.findViewById(R.id.popup_instruction))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<b>Ingredients</b>"));
		assertFalse(html, html.contains("*@"));
	}

	@Test
	public void theCrossRemovesTheFoodFromTheMenuAndItsRow() {
		long lunch = menu("Lunch", 1, 5);
		long dinner = menu("Dinner", 1);
		MenuDetailsController a = open(MenuDetailsController.class, "menuId", lunch);
		ViewGroup foods = a.findViewById(R.id.layout_food_list);
		// The cross on the first food removes food 1 from Lunch, leaving food 5 in both the layout
		// and the table. Dinner's link to the same food 1 stays, so the removal only touches the
		// open menu.
		foods.getChildAt(0).findViewById(R.id.grid_item_del).performClick();
		assertEquals(1, foods.getChildCount());
		assertEquals("5", text(foods.getChildAt(0), R.id.grid_item_id));
		assertEquals(5, new MenuDetailsDb(ctx()).getByAField("MenuDetails", "menu_id", "" + lunch)
				.getFoodId());
		assertEquals(1, rows("MenuDetails", dinner));
	}

	@Test
	public void renameChangesTheTitleAndTheMenuButNotToABlank() {
		long lunch = menu("Lunch", 1);
		MenuDetailsController a = open(MenuDetailsController.class, "menuId", lunch);
		a.findViewById(R.id.btn_rename_menu).performClick();
		// A blank name is refused and the title stays unchanged. "Supper" closes the dialog and
		// updates both the title and the Menu row.
		nameDialog(" ");
		assertEquals(ctx().getString(R.string.nt_menu_empty), toast());
		assertEquals("Lunch", text(a, R.id.lstTitle));
		assertFalse(nameDialog("Supper").isShowing());
		assertEquals(ctx().getString(R.string.nt_menu_update), toast());
		assertEquals("Supper", text(a, R.id.lstTitle));
		assertEquals("Supper", new MenuDb(ctx()).getByAField("Menu", "id", "" + lunch).getName());
	}

	@Test
	public void deleteAsksThenRemovesTheMenuAndOpensTheMenus() {
		// Keep's schedule is made first so its alarm should survive the delete. After yes, Lunch
		// is gone, the screen starts the menu grid and finishes itself.
		long kept = schedule(menu("Keep", 1));
		long lunch = menu("Lunch", 1);
		schedule(lunch);
		MenuDetailsController a = open(MenuDetailsController.class, "menuId", lunch);
		a.findViewById(R.id.btn_del_menu).performClick();
		yes();
		assertNull(new MenuDb(ctx()).getByAField("Menu", "id", "" + lunch));
		assertOnlyAlarm(kept);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainMenuController.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void addScheduleNeedsAFoodThenOpensTheAddScreen() {
		MenuDetailsController empty = open(MenuDetailsController.class, "menuId", menu("Empty"));
		// A menu with no foods refuses to open the add-schedule screen. Once a menu has a food,
		// the intent carries its id under "menuId" and its name under "name".
		empty.findViewById(R.id.nav_add_schedule).performClick();
		assertEquals(ctx().getString(R.string.nt_menu_addfood_empty), toast());
		assertNull(shadowOf(empty).getNextStartedActivity());
		long lunch = menu("Lunch", 1);
		MenuDetailsController a = open(MenuDetailsController.class, "menuId", lunch);
		a.findViewById(R.id.nav_add_schedule).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AddScheduleController.class.getName(), next.getComponent().getClassName());
		assertEquals(lunch, next.getLongExtra("menuId", 0));
		assertEquals("Lunch", next.getStringExtra("name"));
	}
}
