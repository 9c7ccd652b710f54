/*
 * One floor name and its shops, nested in BsGuideCategoryBean.floors.
 */
package com.renletro.vivo.entity;

import java.io.Serializable;
import java.util.List;

public class BsGuideFloorBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String floor;
	/**
	 * Java serialization of this bean writes the shops list too, so a non-serializable element
	 * makes writeObject fail.
	 */
	private List<BsGuideShop> shops;

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public List<BsGuideShop> getShops() {
		return shops;
	}

	public void setShops(List<BsGuideShop> shops) {
		this.shops = shops;
	}

}
