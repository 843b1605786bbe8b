/*
 * Maps category rows to category objects and back for the shared data access base. The parser
 * reads id, name and thumb by column position.
 */
package com.evvelia.monanthailan.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.dal.AbstractObjectDAL;
import com.evvelia.monanthailan.common.CategoriesDto;

public class CategoriesDb extends AbstractObjectDAL<CategoriesDto> {

	public CategoriesDb(Context ct) {
		super(ct);
	}

	/**
	 * parse from cursor to object
	 */
	@Override
	public CategoriesDto parseObject(Cursor cursor) {
		CategoriesDto contents = new CategoriesDto();
		contents.setId(cursor.getLong(0));
		contents.setName(cursor.getString(1));
		contents.setThumb(cursor.getString(2));
		return contents;
	}

	/**
	 * Map model to column values
	 */
	@Override
	public ContentValues mapValues(CategoriesDto o) {
		ContentValues val = new ContentValues();
		// Unlike the other maps here, this one also writes the id, so a stored row keeps the id
		// the object carries.
		val.put("id", o.getId());
		val.put("name", o.getName());
		val.put("thumb", o.getThumb());
		return val;
	}

}
