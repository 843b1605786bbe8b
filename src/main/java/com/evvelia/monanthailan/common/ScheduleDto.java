/*
 * Carries one schedule row: the menu it belongs to, a note, and the date and time split into
 * separate minute, hour, day, month and year numbers. The fields are filled in the same order as
 * the table columns that the schedule parser reads by position.
 */
package com.evvelia.monanthailan.common;

public class ScheduleDto {
	private long id;
	private long MenuId;
	private String Note;
	private long Minute;
	private long Hour;
	private long Day;
	private long Month;
	private long Year;
	public ScheduleDto() {
	}

	/**
	 * Arguments run from the smallest unit to the largest, minute to year, which is the reverse of
	 * calendar order, so pass them in that order.
	 */
	public ScheduleDto(long id,long menuId,String note,long minute,long hour,long day,long month,long year) {
		this.id = id;
		this.MenuId=menuId;
		this.Note=note;
		this.Minute=minute;
		this.Hour=hour;
		this.Day=day;
		this.Month=month;
		this.Year=year;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMenuId() {
		return MenuId;
	}

	public void setMenuId(long menuId) {
		MenuId = menuId;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public long getMinute() {
		return Minute;
	}

	public void setMinute(long minute) {
		Minute = minute;
	}

	public long getHour() {
		return Hour;
	}

	public void setHour(long hour) {
		Hour = hour;
	}

	public long getDay() {
		return Day;
	}

	public void setDay(long day) {
		Day = day;
	}

	public long getMonth() {
		return Month;
	}

	public void setMonth(long month) {
		Month = month;
	}

	public long getYear() {
		return Year;
	}

	public void setYear(long year) {
		Year = year;
	}

}
