package com.renletro.vivo.entity;

import java.util.List;

/**
 * Shop guide tree: category, floors, shops.
 */
public class BsGuideBean {
	private int code;
	private List<BsGuideCategoryBean> data;

	public int getCode() {
		return code;
	}

	public List<BsGuideCategoryBean> getData() {
		return data;
	}
}
