package com.evvelia.monanthailan.common;

/**
 * One of the user's own foods: name, description, the path of its image and name_1.
 */
public class MyFoodsDto extends AbstractObjectModel {
	private String Name;
	private String Description;
	private String ImagePath;
	private String Name1;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getName1() {
		return Name1;
	}

	public void setName1(String name1) {
		Name1 = name1;
	}
}
