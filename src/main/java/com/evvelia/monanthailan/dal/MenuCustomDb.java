/*
 * Reads menus as summaries and deletes a menu together with everything tied to it. The base query
 * selects each menu's id, name and last date, plus two counted columns: its links in MenuDetails
 * and its rows in Schedule. The parser reads these back by those five positions. The context is
 * kept so that deletion can build a schedule reader and alarm handlers.
 */
package com.evvelia.monanthailan.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.dal.AbstractObjectDAL;
import com.evvelia.monanthailan.common.MenuCustomDto;
import com.evvelia.monanthailan.common.ScheduleDto;
import com.evvelia.monanthailan.services.AlarmBusiness;

import java.util.ArrayList;
import java.util.List;

public class MenuCustomDb extends AbstractObjectDAL<MenuCustomDto> {
	
	/**
	 * The trailing space lets callers append a WHERE clause directly.
	 */
	private String sql="SELECT m.id, m.name, m.last_date,(SELECT COUNT(f.menu_id) FROM MenuDetails f WHERE f.menu_id=m.id),(SELECT COUNT(s.menu_id) FROM Schedule s WHERE s.menu_id=m.id) FROM Menu m ";

	private Context ct;

	public MenuCustomDb(Context ct) {
		super(ct);
		this.ct = ct;
	}

	/**
	 * parse from cursor to object
	 */
	@Override
	public MenuCustomDto parseObject(Cursor cursor) {
		MenuCustomDto contents = new MenuCustomDto();
		contents.setId(cursor.getLong(0));
		contents.setName(cursor.getString(1));
		contents.setLastDate(cursor.getString(2));
		contents.setNumFoods(cursor.getLong(3));
		contents.setNumEvents(cursor.getLong(4));
		return contents;
	}

	/**
	 * Read-only view; no column mapping
	 */
	@Override
	public ContentValues mapValues(MenuCustomDto o) {
		return null;
	}

	public List<MenuCustomDto> getAll() {
		List<MenuCustomDto> obj = new ArrayList<MenuCustomDto>();
		Cursor c;
		try {
			this.open();
			c = this.database.rawQuery(this.sql, null);
			while (c.moveToNext()) {
				MenuCustomDto object = this.parseObject(c);
				obj.add(object);
			}
			c.close();
		} finally {
			this.close();
		}
		return obj;
	}

	/**
	 * Matches the keyword anywhere in the name, and returns null rather than an empty list when
	 * nothing matches, so callers must check for null.
	 */
	public List<MenuCustomDto> getAllByKeywords(String keywords) {
		String query = this.sql + " WHERE m.name LIKE ?";
		List<MenuCustomDto> obj = new ArrayList<MenuCustomDto>();
		Cursor c;
		try {
			this.open();
			c = this.database.rawQuery(query, new String[] { "%" + keywords + "%" });
			while (c.moveToNext()) {
				MenuCustomDto object = this.parseObject(c);
				obj.add(object);
			}
			c.close();
		} finally {
			this.close();
		}
		if(obj.size()==0){
			obj=null;
		}
		return obj;
	}

	/**
	 * Deletes the menu together with its food links and its schedules, so none of them outlive it.
	 * The schedules' alarms are cancelled first, while their rows still give their ids.
	 */
	public void delete(String id) {
		for (ScheduleDto sche : new ScheduleDb(ct).getALLByAField("Schedule", "menu_id", id)) {
			// Each alarm is addressed by its schedule id narrowed to int.
			new AlarmBusiness(ct, (int) sche.getId()).cancelAlarm();
		}
		try {
			this.open();
			// All three deletes bind the same id text and run in order; if one throws, the later
			// ones do not run, though close still happens.
			this.database.delete("Menu", "id=?",
					new String[] { id });
			this.database.delete("MenuDetails", "menu_id=?",
					new String[] { id });
			this.database.delete("Schedule", "menu_id=?",
					new String[] { id });
		} finally {
			this.close();
		}
	}

}
