/*
 * Holds one category row: the id comes from AbstractObjectModel, and the name and thumb are plain
 * strings that nothing here checks.
 */
package com.evvelia.monanthailan.common;

/**
 * One row of Categories: id, name, thumb.
 */
public class CategoriesDto extends AbstractObjectModel {
	private String Name;
	private String Thumb;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getThumb() {
		return Thumb;
	}

	public void setThumb(String thumb) {
		Thumb = thumb;
	}
}
