package com.framework.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Table access shared by the Db classes. Subclasses turn a row into a model (parseObject) and a
 * model into column values (mapValues). getALLByAField and getByCondition place the value or
 * condition they are given into the SQL as it is; every other value is bound.
 */
public abstract class AbstractObjectDAL<T> {
	protected SQLiteDatabase database;
	private final DatabaseHelper dbHelper;

	/**
	 * Opens the database once, so that it is created with its seed before the first query.
	 */
	public AbstractObjectDAL(Context context) {
		dbHelper = new DatabaseHelper(context);
		open();
		close();
	}

	public abstract T parseObject(Cursor cursor);

	public abstract ContentValues mapValues(T o);

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public List<T> getALL(String table) {
		return query("SELECT * FROM " + table, null);
	}

	/**
	 * value is an SQL literal: a number, or text quoted by the caller.
	 */
	public List<T> getALLByAField(String table, String field, String value) {
		return query("SELECT * FROM " + table + " WHERE " + field + "=" + value, null);
	}

	public List<T> getALLBySearchAField(String table, String field, String keyword) {
		return query("SELECT * FROM " + table + " WHERE " + field + " LIKE ?",
				new String[] { "%" + keyword + "%" });
	}

	/**
	 * Returns the first row whose field equals value, or null.
	 */
	public T getByAField(String table, String field, String value) {
		return first(query("SELECT * FROM " + table + " WHERE " + field + "=?",
				new String[] { value }));
	}

	/**
	 * Returns the first row that meets the condition (which may end in an ORDER BY), or null.
	 */
	public T getByCondition(String table, String condition) {
		return first(query("SELECT * FROM " + table + " WHERE " + condition, null));
	}

	public long add(T o, String table) {
		try {
			open();
			return database.insertOrThrow(table, null, mapValues(o));
		} finally {
			close();
		}
	}

	public int update(T o, String table, String id) {
		try {
			open();
			return database.update(table, mapValues(o), "id=?", new String[] { id });
		} finally {
			close();
		}
	}

	public int delete(String table, String id) {
		try {
			open();
			return database.delete(table, "id=?", new String[] { id });
		} finally {
			close();
		}
	}

	private List<T> query(String sql, String[] args) {
		List<T> obj = new ArrayList<T>();
		try {
			open();
			Cursor c = database.rawQuery(sql, args);
			while (c.moveToNext()) {
				obj.add(parseObject(c));
			}
			c.close();
		} finally {
			close();
		}
		return obj;
	}

	private T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}
}
