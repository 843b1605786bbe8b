/*
 * Pairs one menu id with one food id, so each object is one link between a menu and a food it
 * contains.
 */
package com.evvelia.monanthailan.common;

public class MenuDetailsDto {
	private long MenuId;
	private long FoodId;

	public MenuDetailsDto(long MenuId,long FoodId) {
		this.MenuId = MenuId;
		this.FoodId = FoodId;
	}

	public MenuDetailsDto() {
	}

	public long getMenuId() {
		return MenuId;
	}

	public void setMenuId(long MenuId) {
		this.MenuId = MenuId;
	}

	public long getFoodId() {
		return FoodId;
	}

	public void setFoodId(long FoodId) {
		this.FoodId = FoodId;
	}

}
