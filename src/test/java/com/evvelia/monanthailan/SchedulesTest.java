/*
 * Robolectric tests that drive the add and edit schedule screens through their date picker, time
 * picker and save button. Each test then checks the stored schedule row, the single RTC_WAKEUP
 * alarm and the screen that opens next. Helpers store a "Lunch" menu, open a screen with menuId,
 * name and scheduleId extras, and read results back through ScheduleDb and the shadow alarm and
 * notification managers. The alarm tests fire the scheduled alarm and idle the main looper. They
 * then check that the schedule moved one day on, was rearmed and posted a notification that opens
 * its menu. Month arguments are zero-based calendar months, so 11 is December, as the displayed
 * "24/12/2030" shows.
 */
package com.evvelia.monanthailan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evvelia.monanthailan.common.MenuDetailsDto;
import com.evvelia.monanthailan.common.MenuDto;
import com.evvelia.monanthailan.common.ScheduleDto;
import com.evvelia.monanthailan.dal.MenuDb;
import com.evvelia.monanthailan.dal.MenuDetailsDb;
import com.evvelia.monanthailan.dal.ScheduleDb;
import com.evvelia.monanthailan.popup.DatePickerFragment;
import com.evvelia.monanthailan.popup.TimePickerFragment;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {
	/**
	 * Every helper uses this one application context, so the databases and system services they
	 * touch hold the same state within a test.
	 */
	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/** A menu "Lunch" holding Pad Thai. */
	private static long lunch() {
		MenuDto m = new MenuDto();
		m.setName("Lunch");
		// Stores the menu row first, because the MenuDetails row below needs its id to link food 1
		// into the menu.
		long id = new MenuDb(ctx()).add(m, "Menu");
		new MenuDetailsDb(ctx()).add(new MenuDetailsDto(id, 1), "MenuDetails");
		// Each call creates a new menu, so calling this twice gives two distinct ids that are both
		// named "Lunch".
		return id;
	}

	/**
	 * The add screen gets scheduleId 0. The edit screen gets the stored row's id. setup() runs the
	 * activity up to resumed, so views exist before any click.
	 */
	private static <T extends FragmentActivity> T open(Class<T> screen, long menuId, long scheduleId) {
		Intent i = new Intent(ctx(), screen).putExtra("menuId", menuId).putExtra("name", "Lunch")
				.putExtra("scheduleId", scheduleId);
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	private static void pickDate(FragmentActivity a, int year, int month, int day) {
		a.findViewById(R.id.txt_schedule_date).performClick();
		// The click shows the picker fragment through a transaction posted to the main looper.
		// Idling commits it, so the lookup below finds "datePicker" instead of null.
		shadowOf(Looper.getMainLooper()).idle();
		((DatePickerFragment) a.getSupportFragmentManager().findFragmentByTag("datePicker"))
				.onDateSet(null, year, month, day);
	}

	private static void pickTime(FragmentActivity a, int hour, int minute) {
		// The time field follows the same order as pickDate: click, idle so "timePicker" is
		// attached, then call onTimeSet directly with no picker view.
		a.findViewById(R.id.txt_schedule_time).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((TimePickerFragment) a.getSupportFragmentManager().findFragmentByTag("timePicker"))
				.onTimeSet(null, hour, minute);
	}

	/** Saves a schedule through the add screen; gives the screen. */
	private static AddScheduleController add(long menuId, int y, int m, int d, int h, int min) {
		// The save at the end of this sequence only succeeds because both pickers were set first.
		// With either one empty, the screen shows a notice instead.
		AddScheduleController a = open(AddScheduleController.class, menuId, 0);
		pickDate(a, y, m, d);
		pickTime(a, h, min);
		a.findViewById(R.id.btn_schedule_action).performClick();
		return a;
	}

	private static String text(FragmentActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE));
	}

	private static List<Notification> notifications() {
		return shadowOf((NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	private static long at(int y, int m, int d, int h, int min) {
		// The calendar uses the default time zone with zero seconds and milliseconds. at(2030, 11,
		// 24, 7, 30) is 24 December 2030, 7:30 local time.
		return new GregorianCalendar(y, m, d, h, min).getTimeInMillis();
	}

	private static ScheduleDto only(long menuId) {
		// The id is turned into text with "" + menuId for the menu_id match. only() then fails
		// unless exactly one row exists, which catches duplicate saves.
		List<ScheduleDto> rows = new ScheduleDb(ctx()).getALLByAField("Schedule", "menu_id", "" + menuId);
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	private static void assertDate(ScheduleDto s, long y, long m, long d, long h, long min) {
		// Both sides are built into one string, so a failure shows all five fields at once, for
		// example "2030/11/24 7:30".
		assertEquals(y + "/" + m + "/" + d + " " + h + ":" + min, s.getYear() + "/" + s.getMonth() + "/"
				+ s.getDay() + " " + s.getHour() + ":" + s.getMinute());
	}

	private static void assertAlarm(long time, long scheduleId) {
		List<ScheduledAlarm> set = alarms().getScheduledAlarms();
		// Exactly one alarm must be pending, so rearming a schedule has to replace its alarm, not
		// add a second one.
		assertEquals(1, set.size());
		assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).type);
		assertEquals(time, set.get(0).triggerAtTime);
		// The PendingIntent's request code must equal the schedule id. That is what ties each
		// alarm to its row.
		assertEquals(scheduleId, shadowOf(set.get(0).operation).getRequestCode());
	}

	private static void assertOpensMenu(Intent next, long menuId) {
		assertEquals(MenuDetailsController.class.getName(), next.getComponent().getClassName());
		assertEquals(menuId, next.getLongExtra("menuId", 0));
	}

	@Test
	public void saveStoresTheScheduleArmsItsAlarmAtThePickedTimeAndOpensTheMenu() {
		long menu = lunch();
		AddScheduleController a = open(AddScheduleController.class, menu, 0);
		assertEquals("Lunch", text(a, R.id.txt_title_menu));
		pickDate(a, 2030, 11, 24);
		pickTime(a, 7, 30);
		// The date shows as day/month+1/year, and the time shows hour:minute with no zero padding.
		assertEquals("24/12/2030", text(a, R.id.txt_schedule_date));
		assertEquals("7:30", text(a, R.id.txt_schedule_time));
		a.findViewById(R.id.btn_schedule_action).performClick();
		ScheduleDto s = only(menu);
		assertDate(s, 2030, 11, 24, 7, 30);
		assertAlarm(at(2030, 11, 24, 7, 30), s.getId());
		assertOpensMenu(shadowOf(a).getNextStartedActivity(), menu);
	}

	@Test
	public void saveWithTheDateOrTheTimeEmptyShowsTheNotice() {
		long menu = lunch();
		AddScheduleController noTime = open(AddScheduleController.class, menu, 0);
		pickDate(noTime, 2030, 0, 1);
		noTime.findViewById(R.id.btn_schedule_action).performClick();
		// The first save, without a time, raises this toast. The second save, without a date,
		// raises another, so two toasts are counted below.
		assertEquals("Field Date and Time is empty.", ShadowToast.getTextOfLatestToast());
		AddScheduleController noDate = open(AddScheduleController.class, menu, 0);
		pickTime(noDate, 8, 0);
		noDate.findViewById(R.id.btn_schedule_action).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		// Neither failed save may leave a row, an alarm or a started screen.
		assertTrue(new ScheduleDb(ctx()).getALL("Schedule").isEmpty());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertNull(shadowOf(noDate).getNextStartedActivity());
	}

	@Test
	public void editShowsTheStoredScheduleAndUpdatesItAndItsAlarm() {
		long menu = lunch();
		add(menu, 2030, 11, 25, 9, 5);
		long id = only(menu).getId();
		EditScheduleController e = open(EditScheduleController.class, menu, id);
		assertEquals("25/12/2030", text(e, R.id.txt_schedule_date));
		// Minutes are not padded, so the stored 5 shows as "9:5".
		assertEquals("9:5", text(e, R.id.txt_schedule_time));
		pickDate(e, 2031, 0, 15);
		pickTime(e, 18, 45);
		e.findViewById(R.id.btn_schedule_action).performClick();
		assertDate(only(menu), 2031, 0, 15, 18, 45);
		assertAlarm(at(2031, 0, 15, 18, 45), id);
		assertOpensMenu(shadowOf(e).getNextStartedActivity(), menu);
	}

	@Test
	public void updateWithoutAPickKeepsTheStoredMonth() {
		long menu = lunch();
		add(menu, 2030, 11, 25, 9, 5);
		long id = only(menu).getId();
		// Saving without any pick must write back exactly what the edit screen loaded, with the
		// month still 11.
		open(EditScheduleController.class, menu, id).findViewById(R.id.btn_schedule_action).performClick();
		assertDate(only(menu), 2030, 11, 25, 9, 5);
		assertAlarm(at(2030, 11, 25, 9, 5), id);
	}

	@Test
	public void theAlarmMovesTheScheduleADayOnRearmsItAndNotifies() {
		long menu = lunch();
		add(menu, 2030, 5, 10, 8, 0);
		long id = only(menu).getId();
		// Firing delivers the alarm's PendingIntent. Idling then runs any work it posted to the
		// main looper.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		// June 10 at 8:00 becomes June 11 at 8:00, and the alarm is rearmed under the same id.
		assertDate(only(menu), 2030, 5, 11, 8, 0);
		assertAlarm(at(2030, 5, 11, 8, 0), id);
		List<Notification> posted = notifications();
		assertEquals(1, posted.size());
		assertEquals("Menu", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Lunch", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertOpensMenu(shadowOf(posted.get(0).contentIntent).getSavedIntent(), menu);
	}

	@Test
	public void theAlarmOnTheLastDayOfTheYearMovesToTheFirstOfTheNext() {
		long menu = lunch();
		// December 31 at 23:30 must roll into the next year, giving year 2031, month 0, day 1 at
		// the same time.
		add(menu, 2030, 11, 31, 23, 30);
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertDate(only(menu), 2031, 0, 1, 23, 30);
		assertAlarm(at(2031, 0, 1, 23, 30), only(menu).getId());
	}

	@Test
	public void theNotificationOfALaterMenuOpensThatMenu() {
		// Two menus get alarms. Firing them all must leave the first listed notification opening
		// dinner, so each notification must carry its own menu id.
		add(lunch(), 2030, 5, 10, 8, 0);
		long dinner = lunch();
		add(dinner, 2030, 5, 10, 19, 0);
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms())
			alarms().fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		assertOpensMenu(shadowOf(notifications().get(0).contentIntent).getSavedIntent(), dinner);
	}
}
