/*
 * Groups floors under one category name; each BsGuideFloorBean in floors in turn lists its shops,
 * giving a category, floor and shop tree that serializes as a whole.
 */
package com.renletro.vivo.entity;

import java.io.Serializable;
import java.util.List;

public class BsGuideCategoryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String category;
	private List<BsGuideFloorBean> floors;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List<BsGuideFloorBean> getFloors() {
		return floors;
	}

	public void setFloors(List<BsGuideFloorBean> floors) {
		this.floors = floors;
	}

}
