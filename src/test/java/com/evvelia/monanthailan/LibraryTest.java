/*
 * Checks the app's helpers on their own against the application context. The helpers are the
 * two-column category grid adapter fed from the Categories table, date parsing and formatting, the
 * round-up division helper, text trimming and the email intent builder. Each test calls a helper
 * directly and asserts on what it returns; no activity runs.
 */
package com.evvelia.monanthailan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelia.monanthailan.dal.CategoriesDb;
import com.evvelia.monanthailan.services.EmailAgent;
import com.evvelia.monanthailan.untility.DateUtil;
import com.evvelia.monanthailan.untility.NumberUtil;
import com.evvelia.monanthailan.untility.StringUtil;
import com.evvelia.monanthailan.widgets.GridColTwoAdapter;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * One application context serves every test here, both for the database reads and for
	 * inflating grid cells.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void categoryGridShowsNameIdAndThumb() {
		// The adapter is fed straight from the Categories table. That table must hold four rows,
		// with "Soups and curries" and id "1" at position 1.
		GridColTwoAdapter adapter = new GridColTwoAdapter(context,
				new CategoriesDb(context).getALL("Categories"));
		assertEquals(4, adapter.getCount());
		View cell = adapter.getView(1, null, null);
		assertEquals("Soups and curries", ((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString());
		assertEquals("1", ((TextView) cell.findViewById(R.id.grid_item_id)).getText().toString());
		// Casting to BitmapDrawable and reading its bitmap shows a thumbnail was actually decoded,
		// not just that some drawable was set.
		assertNotNull(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable()).getBitmap());
	}

	@Test
	public void datesConvertBetweenFormatsAndCalendars() throws Exception {
		assertEquals("2026-12-16", DateUtil.formatDateString("12/16/2026", "MM/dd/yyyy", "yyyy-MM-dd"));
		assertEquals("16/12/2026", DateUtil.convertDateToString(
				DateUtil.convertStringToDate("2026-12-16", "yyyy-MM-dd"), "dd/MM/yyyy"));
		// Text that does not parse gives null rather than an exception.
		assertNull(DateUtil.convertStringToDate("not a date", "yyyy-MM-dd"));
		// The month is zero-based as in Calendar, so 11 gives December. The last two zeros come
		// out as ":00.000" for seconds and milliseconds.
		Calendar c = DateUtil.convertToCalendar(2026, 11, 31, 23, 5, 0, 0);
		assertEquals("2026-12-31 23:05:00.000", DateUtil.convertDateToString(c.getTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
	}

	@Test
	public void ceilRoundsUpAnyRemainder() {
		// Ceill divides and rounds up any remainder: 20 by 10 gives 2, 25 by 10 gives 3, and 17 by
		// 10 (1.7) gives 2.
		assertEquals(2, NumberUtil.Ceill(20, 10));
		assertEquals(3, NumberUtil.Ceill(25, 10));
		assertEquals(2, NumberUtil.Ceill(17, 10));
	}

	@Test
	public void trimLengthCutsLongTextWithAnEllipsis() {
		// Text no longer than the limit comes back unchanged. "Pad Thai!" is 9 characters against
		// a limit of 8, so it comes back as its first 7 characters plus "...".
		assertEquals("Pad Thai", StringUtil.TrimLength("Pad Thai", 8));
		assertEquals("Pad Tha...", StringUtil.TrimLength("Pad Thai!", 8));
	}

	@Test
	public void emailSplitsAddressesAndAttachesOnlyAGivenImage() {
		// The comma-separated To string is split into two addresses. The HTML body is read back as
		// plain "Dish". With the last two strings blank or empty, no CC array is set, and with no
		// image Uri no type is set.
		Intent mail = new EmailAgent(context, null, "a@example.com,b@example.com", "Hi", "<b>Dish</b>", " ", "")
				.getObject();
		assertArrayEquals(new String[] { "a@example.com", "b@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertNull(mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Dish", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		assertNull(mail.getType());

		Uri image = Uri.parse("file:///sdcard/dish.png");
		Intent withImage = new EmailAgent(context, image, "a@example.com", "Hi", "x", "", "").getObject();
		assertEquals(image, withImage.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("image/*", withImage.getType());
	}
}
