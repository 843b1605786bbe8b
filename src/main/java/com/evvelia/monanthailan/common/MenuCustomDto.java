/*
 * Holds one summary row for a menu: its name, its last date as text, and counts of its linked
 * foods and of its schedules, as filled by the menu summary query.
 */
package com.evvelia.monanthailan.common;

public class MenuCustomDto extends AbstractObjectModel {
	private String Name;
	private String LastDate;
	/**
	 * When loaded from the database, both counts come from COUNT subqueries, so a menu with no
	 * links or schedules reads 0.
	 */
	private long numFoods;
	private long numEvents;

	public MenuCustomDto(String name,String lastDate, long numFoods,long numEvents) {
		Name = name;
		this.LastDate=lastDate;
		this.numFoods=numFoods;
		this.numEvents=numEvents;
	}

	public MenuCustomDto() {
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLastDate() {
		return LastDate;
	}

	public void setLastDate(String lastDate) {
		LastDate = lastDate;
	}

	public long getNumFoods() {
		return numFoods;
	}

	public void setNumFoods(long numFoods) {
		this.numFoods = numFoods;
	}

	public long getNumEvents() {
		return numEvents;
	}

	public void setNumEvents(long numEvents) {
		this.numEvents = numEvents;
	}

}
