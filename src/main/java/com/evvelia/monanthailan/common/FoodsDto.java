/*
 * Carries one food row between the table code and the screens; the id is inherited, and no setter
 * checks or converts its value.
 */
package com.evvelia.monanthailan.common;

/**
 * One row of Foods. The thumb is the image column, the content the stored (encoded) recipe.
 */
public class FoodsDto extends AbstractObjectModel {
	private String Name;
	private String Thumb;
	private String Description;
	private String Content;
	/**
	 * Id of the category the food belongs to; the tests expect the category list for cateId 2 to
	 * hold only foods whose CateId is 2.
	 */
	private long CateId;
	private String Slug;
	/**
	 * Kept as a number rather than a boolean: the tests treat 1 as marked favourite and 0 as not.
	 */
	private long Favourite;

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

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public long getCateId() {
		return CateId;
	}

	public void setCateId(long cateId) {
		CateId = cateId;
	}

	public void setSlug(String slug) {
		Slug = slug;
	}

	public long getFavourite() {
		return Favourite;
	}

	public void setFavourite(long favourite) {
		Favourite = favourite;
	}
}
