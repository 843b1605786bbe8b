/*
 * Carries one menu row; LastDate and Name1 stay plain strings, so any parsing or formatting of the
 * date happens wherever they are read.
 */
package com.evvelia.monanthailan.common;

/**
 * One row of Menu: id, name, last date and name_1.
 */
public class MenuDto extends AbstractObjectModel {
	private String Name;
	private String LastDate;
	private String Name1;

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

	public String getName1() {
		return Name1;
	}

	public void setName1(String name1) {
		Name1 = name1;
	}
}
