/*
 * Stores and reads schedules. The map writes the menu id, the note and the five date and time
 * parts, and the parser reads the same fields back by position with the id first. The latest-added
 * lookup treats the highest id as the newest.
 */
package com.evvelia.monanthailan.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.dal.AbstractObjectDAL;
import com.evvelia.monanthailan.common.ScheduleDto;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDb extends AbstractObjectDAL<ScheduleDto> {
	public ScheduleDb(Context ct) {
		super(ct);
	}

	/**
	 * The id is not mapped, so it is never written from the object.
	 */
	@Override
	public ContentValues mapValues(ScheduleDto o) {
		ContentValues val = new ContentValues();
		val.put("menu_id", o.getMenuId());
		val.put("note", o.getNote());
		val.put("m_minute", o.getMinute());
		val.put("m_hour", o.getHour());
		val.put("m_day", o.getDay());
		val.put("m_month", o.getMonth());
		val.put("m_year", o.getYear());
		return val;
	}
	/**
	 * Returns the most recently added schedule, or null if none exists
	 */
	public ScheduleDto getCurrentAdd() {
		List<ScheduleDto> obj =new ArrayList<ScheduleDto>();
		ScheduleDto returnDto=null;
		Cursor c;
		try {
			this.open();
			// Loads every schedule with the highest id first and keeps only the first row; with
			// ids 3, 7 and 5, the result is the row with id 7.
			c = this.database.rawQuery("SELECT * FROM Schedule ORDER BY id DESC", null);
			while (c.moveToNext()) {
				ScheduleDto object = this.parseObject(c);
				obj.add(object);
			}
			c.close();
		} finally {
			this.close();
		}
		if(obj.size()!=0){
			returnDto=obj.get(0);
		}
		return returnDto;
	}
	/**
	 * parse from cursor to object
	 */
	@Override
	public ScheduleDto parseObject(Cursor cursor) {
		// Column 1 is the menu id, and columns 3 to 7 run from minute to year, the same order the
		// map writes.
		ScheduleDto contents = new ScheduleDto();
		contents.setId(cursor.getLong(0));
		contents.setMenuId(cursor.getLong(1));
		contents.setNote(cursor.getString(2));
		contents.setMinute(cursor.getLong(3));
		contents.setHour(cursor.getLong(4));
		contents.setDay(cursor.getLong(5));
		contents.setMonth(cursor.getLong(6));
		contents.setYear(cursor.getLong(7));
		return contents;
	}

}
