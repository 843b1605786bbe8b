package com.evvelia.monanthailan.models;

/**
 * One row of a navigation list: the id of what it stands for, its name and its icon.
 */
public class ListNavModel {
	private long Id;
	private String Name;
	private int Icon;

	public ListNavModel(long id, String name, int icon) {
		Id = id;
		Name = name;
		Icon = icon;
	}

	public long getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public int getIcon() {
		return Icon;
	}
}
