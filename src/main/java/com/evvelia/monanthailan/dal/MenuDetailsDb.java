package com.evvelia.monanthailan.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.dal.AbstractObjectDAL;
import com.evvelia.monanthailan.common.MenuDetailsDto;

public class MenuDetailsDb extends AbstractObjectDAL<MenuDetailsDto> {

	public MenuDetailsDb(Context ct) {
		super(ct);
	}

	/**
	 * parse from cursor to object
	 */
	@Override
	public MenuDetailsDto parseObject(Cursor cursor) {
		// Reads menu_id first, then food_id. mapValues writes them by column name, so the order
		// there does not matter.
		MenuDetailsDto contents = new MenuDetailsDto();
		contents.setMenuId(cursor.getLong(0));
		contents.setFoodId(cursor.getLong(1));
		return contents;
	}

	/**
	 * Map model to column values
	 */
	@Override
	public ContentValues mapValues(MenuDetailsDto o) {
		ContentValues val = new ContentValues();
		val.put("food_id", o.getFoodId());
		val.put("menu_id", o.getMenuId());
		return val;
	}

	/**
	 * Removes the food from the given menu only. The ids are passed as text for binding.
	 */
	public void deleteByFoodId(String menuId, String id) {
		try {
			this.open();
			this.database.delete("MenuDetails", "menu_id=? AND food_id=?",
					new String[] { menuId, id });
		} finally {
			this.close();
		}
	}
}
