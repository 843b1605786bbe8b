/*
 * Maps menu rows to menu objects by column position (id, name, last date, name_1) and maps those
 * objects back to column values for writes.
 */
package com.evvelia.monanthailan.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.dal.AbstractObjectDAL;
import com.evvelia.monanthailan.common.MenuDto;

public class MenuDb extends AbstractObjectDAL<MenuDto> {

	public MenuDb(Context ct) {
		super(ct);
	}

	/**
	 * parse from cursor to object
	 */
	@Override
	public MenuDto parseObject(Cursor cursor) {
		// Positions 0 to 3 must follow the Menu table's column order.
		MenuDto contents = new MenuDto();
		contents.setId(cursor.getLong(0));
		contents.setName(cursor.getString(1));
		contents.setLastDate(cursor.getString(2));
		contents.setName1(cursor.getString(3));
		return contents;
	}

	/**
	 * Map model to column values
	 */
	@Override
	public ContentValues mapValues(MenuDto o) {
		ContentValues val = new ContentValues();
		// The map carries no id, so writes through it never set the row's id.
		val.put("name", o.getName());
		val.put("last_date", o.getLastDate());
		val.put("name_1", o.getName1());
		return val;
	}
}
