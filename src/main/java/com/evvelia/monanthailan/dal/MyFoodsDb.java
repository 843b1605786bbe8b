/*
 * Converts rows of id, name, description, image path and name_1 into food objects by column
 * position, and those objects back into column values for writes.
 */
package com.evvelia.monanthailan.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.dal.AbstractObjectDAL;
import com.evvelia.monanthailan.common.MyFoodsDto;

public class MyFoodsDb extends AbstractObjectDAL<MyFoodsDto> {

	public MyFoodsDb(Context ct) {
		super(ct);
	}

	/**
	 * parse from cursor to object
	 */
	@Override
	public MyFoodsDto parseObject(Cursor cursor) {
		MyFoodsDto contents = new MyFoodsDto();
		contents.setId(cursor.getLong(0));
		contents.setName(cursor.getString(1));
		contents.setDescription(cursor.getString(2));
		contents.setImagePath(cursor.getString(3));
		contents.setName1(cursor.getString(4));
		return contents;
	}

	/**
	 * Map model to column values
	 */
	@Override
	public ContentValues mapValues(MyFoodsDto o) {
		ContentValues val = new ContentValues();
		// No id is mapped, so writes never change a row's id, and the positions read above must
		// follow the table's column order.
		val.put("name", o.getName());
		val.put("description", o.getDescription());
		val.put("image_path", o.getImagePath());
		val.put("name_1", o.getName1());
		return val;
	}
}
