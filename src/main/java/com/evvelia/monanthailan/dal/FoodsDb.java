/*
 * Reads and updates food rows. A position-based parser turns each cursor row into a food object,
 * and three queries filter by category, by favourite value or by menu; the first two also match a
 * keyword against the search text. Each query and update opens the database and closes it in a
 * finally block, so a failed statement still releases it. Two updates rewrite the favourite value:
 * one for a single food, one for all foods sharing a value.
 */
package com.evvelia.monanthailan.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.dal.AbstractObjectDAL;
import com.evvelia.monanthailan.common.FoodsDto;

import java.util.ArrayList;
import java.util.List;

public class FoodsDb extends AbstractObjectDAL<FoodsDto> {

	public FoodsDb(Context ct) {
		super(ct);
	}

	/**
	 * parse from cursor to object
	 */
	@Override
	public FoodsDto parseObject(Cursor cursor) {
		// Column positions must follow the Foods table order, and the menu join below relies on
		// the Foods columns coming first in SELECT *.
		FoodsDto contents = new FoodsDto();
		contents.setId(cursor.getLong(0));
		contents.setName(cursor.getString(1));
		contents.setThumb(cursor.getString(2));
		contents.setDescription(cursor.getString(3));
		contents.setContent(cursor.getString(4));
		contents.setCateId(cursor.getLong(5));
		contents.setSlug(cursor.getString(6));
		contents.setFavourite(cursor.getLong(7));
		return contents;
	}

	/**
	 * Map model to column values
	 */
	@Override
	public ContentValues mapValues(FoodsDto o) {
		ContentValues val = new ContentValues();
		val.put("name", o.getName());
		val.put("image", o.getThumb());
		val.put("description", o.getDescription());
		val.put("cate_id", o.getCateId());
		val.put("content", o.getContent());
		val.put("favourite", o.getFavourite());
		return val;
	}

	public List<FoodsDto> getALLByIdVsWord(long id, String keyWord) {
		List<FoodsDto> obj = new ArrayList<FoodsDto>();
		Cursor c;
		 try {
			this.open();
			// The keyword is bound and wrapped in %, so it matches anywhere in search_content, and
			// an empty keyword keeps every row of the category whose search text is not null.
			c = this.database.rawQuery("SELECT * FROM Foods"
					+ "  WHERE cate_id=" + id
					+ " AND search_content LIKE ?", new String[] { "%" + keyWord + "%" });
			while (c.moveToNext()) {
				FoodsDto object = this.parseObject(c);
				obj.add(object);
			}
			c.close();
		} finally {
			this.close();
		}
		return obj;
	}
	
	public List<FoodsDto> getALLByFvVsWord(long favourite, String keyWord) {
		List<FoodsDto> obj = new ArrayList<FoodsDto>();
		Cursor c;
		 try {
			this.open();
			c = this.database.rawQuery("SELECT * FROM Foods"
					+ "  WHERE favourite=" + favourite
					+ " AND search_content LIKE ?", new String[] { "%" + keyWord + "%" });
			while (c.moveToNext()) {
				FoodsDto object = this.parseObject(c);
				obj.add(object);
			}
			c.close();
		} finally {
			this.close();
		}
		return obj;
	}
	
	public List<FoodsDto> getALLByMenuId(String menuid) {
		List<FoodsDto> obj = new ArrayList<FoodsDto>();
		Cursor c;
		 try {
			this.open();
			// A food appears once for each link row to this menu, so duplicate links give
			// duplicate foods in the list.
			c = this.database.rawQuery("SELECT * FROM Foods"
					+" INNER JOIN MenuDetails m ON m.food_id=id"
					+"   WHERE m.menu_id=" + menuid, null);
			while (c.moveToNext()) {
				FoodsDto object = this.parseObject(c);
				obj.add(object);
			}
			c.close();
		} finally {
			this.close();
		}
		return obj;
	}
	/**
	 * Returns true when at least one row with this id changed, and false when no food has that id.
	 */
	public Boolean update(long id,int isFavourite) {
		int ud =0;ContentValues val = new ContentValues();
		try {
			this.open();			
			val.put("favourite", isFavourite);
			ud= this.database.update("Foods", val, "id"
					+ " = ?", new String[] { String.valueOf(id) });
		} finally {
			this.close();
		}
		return ud >0
				? true : false;
	}
	/**
	 * Rewrites every food whose favourite equals the first value; for example,
	 * updateByFavourite(1, 0) sets all foods marked 1 to 0.
	 */
	public Boolean updateByFavourite(long favourite,int isFavourite) {
		int ud =0; ContentValues val = new ContentValues();
		try {
			this.open();			
			val.put("favourite", isFavourite);
			ud= this.database.update("Foods", val, "favourite"
					+ " = ?", new String[] { String.valueOf(favourite) });
		} finally {
			this.close();
		}
		return ud >0
				? true : false;
	}
}
