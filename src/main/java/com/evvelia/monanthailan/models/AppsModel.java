/*
 * Plain holder for one app entry, with an int id unlike the long ids of the table models; the
 * setters fill it and nothing checks the image URL or link strings.
 */
package com.evvelia.monanthailan.models;

/**
 * One app of the more-apps list.
 */
public class AppsModel {
	private int Id;
	private String Name;
	private String ImageUrl;
	private String Link;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}
}
