/*
 * Tests the query helpers shared by MenuDb and FoodsDb. A field value is placed into the SQL as
 * written, so callers quote it and double its apostrophes for an exact match. Search keywords
 * match a substring and are taken literally. Single lookups give the first row or null. Update and
 * delete touch only the row with the given id. Food rows are read from data the database already
 * holds.
 */
package com.framework.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.common.MenuDto;
import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.dal.MenuDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractObjectDALTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private MenuDto menu(String name) {
		MenuDto menu = new MenuDto();
		menu.setName(name);
		menu.setLastDate("12/16/2026");
		menu.setName1(name);
		return menu;
	}

	@Test
	public void textIsMatchedAsAQuotedLiteralOrABoundKeyword() {
		MenuDb db = new MenuDb(context);
		db.add(menu("Mum's dinner"), "Menu");
		db.add(menu("Lunch"), "Menu");

		// The caller must wrap the value in quotes and double the apostrophe. Because 'Mum''s'
		// finds nothing, the match is on the whole value.
		assertEquals(1, db.getALLByAField("Menu", "name", "'Mum''s dinner'").size());
		assertEquals(0, db.getALLByAField("Menu", "name", "'Mum''s'").size());
		assertEquals("Mum's dinner", db.getALLBySearchAField("Menu", "name", "m's d").get(0).getName());
		// Text written as an injection finds no rows, so the keyword is matched as a literal.
		assertEquals(0, db.getALLBySearchAField("Menu", "name", "x' OR '1'='1").size());
		assertEquals(2, db.getALL("Menu").size());
	}

	@Test
	public void singleLookupsGiveTheFirstRowOrNull() {
		FoodsDb db = new FoodsDb(context);
		assertEquals("Pad Thai", db.getByAField("Foods", "id", "1").getName());
		assertNull(db.getByAField("Foods", "id", "999"));
		// The condition is used as WHERE text and the first row in its order is returned. "id>4"
		// gives 5, and "id<4 ORDER BY id DESC" gives 3.
		assertEquals(5, db.getByCondition("Foods", "id>4").getId());
		assertEquals(3, db.getByCondition("Foods", "id<4 ORDER BY id DESC").getId());
		assertNull(db.getByCondition("Foods", "id>12"));
	}

	@Test
	public void updateAndDeleteTouchOnlyTheRowOfTheId() {
		MenuDb db = new MenuDb(context);
		db.add(menu("Breakfast"), "Menu");
		db.add(menu("Dinner"), "Menu");
		long breakfast = db.getALLByAField("Menu", "name", "'Breakfast'").get(0).getId();
		long dinner = db.getALLByAField("Menu", "name", "'Dinner'").get(0).getId();

		// update returns the number of rows changed, which is 1 for a single id.
		assertEquals(1, db.update(menu("Brunch"), "Menu", String.valueOf(breakfast)));
		assertEquals("Brunch", db.getByAField("Menu", "id", String.valueOf(breakfast)).getName());
		assertEquals("Dinner", db.getByAField("Menu", "id", String.valueOf(dinner)).getName());

		assertEquals(1, db.delete("Menu", String.valueOf(breakfast)));
		assertNull(db.getByAField("Menu", "id", String.valueOf(breakfast)));
		assertEquals(1, db.getALL("Menu").size());

		FoodsDto food = new FoodsDb(context).getByAField("Foods", "id", "2");
		// A food row is read back after the Menu changes, and its favourite flag must still be 0.
		assertEquals(0, food.getFavourite());
	}
}
