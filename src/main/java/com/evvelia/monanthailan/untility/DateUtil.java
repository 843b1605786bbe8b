/*
 * Static helpers that convert between date strings, Date and Calendar using caller-supplied
 * SimpleDateFormat patterns. Each call builds a new formatter in the default locale and time zone.
 */
package com.evvelia.monanthailan.untility;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	@SuppressLint("SimpleDateFormat")
	public static String formatDateString(String value, String expressIn, String expressOut) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(expressIn);
		Date myDate = null;
		try {
			// Reparses value with expressIn and writes it with expressOut; for example "1405" with
			// HHmm and HH:mm gives "14:05".
			myDate = dateFormat.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
			// unparseable input yields null, as in convertStringToDate
			return null;
		}
		SimpleDateFormat timeFormat = new SimpleDateFormat(expressOut);
		String finalDate = timeFormat.format(myDate);
		return finalDate;

	}
	
	@SuppressLint("SimpleDateFormat")
	public static Date convertStringToDate(String value, String expressIn) {
		SimpleDateFormat formatDate = new SimpleDateFormat(expressIn);
		Date date = null;
		try {
			// The failure is swallowed, so callers must check for null.
			date = formatDate.parse(value);
		} catch (ParseException e) {
			// unparseable input yields null
		}
		return date;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String convertDateToString(Date value, String expressIn) throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat(expressIn);
		return dateFormat.format(value);
	}
	public static Calendar convertToCalendar(long year,long month,long day,long hour,long mn,long second,long mSecond)
	{
		// Cloning the current time keeps the default time zone; every date and time field is then
		// overwritten.
		Calendar calNow = Calendar.getInstance();
		Calendar calSet = (Calendar) calNow.clone();
		// Integer.parseInt throws NumberFormatException for any value outside the int range.
		calSet.set(Calendar.YEAR, Integer.parseInt(String.valueOf(year)));
		// Calendar months count from zero, so 0 is January; the calendar is lenient, so day 32
		// rolls into the next month.
		calSet.set(Calendar.MONTH, Integer.parseInt(String.valueOf(month)));
		calSet.set(Calendar.DAY_OF_MONTH, Integer.parseInt(String.valueOf(day)));
		
		calSet.set(Calendar.HOUR_OF_DAY, Integer.parseInt(String.valueOf(hour)));
		calSet.set(Calendar.MINUTE, Integer.parseInt(String.valueOf(mn)));
		calSet.set(Calendar.SECOND, Integer.parseInt(String.valueOf(second)));
		calSet.set(Calendar.MILLISECOND, Integer.parseInt(String.valueOf(mSecond)));
		return calSet; 
	}
}
