/*
 * Wraps a list of ShopGuideDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

import java.util.List;

public class ShopGuidesResponse extends Response {
	private List<ShopGuideDto> data;

	public List<ShopGuideDto> getData() {
		return data;
	}

	public void setData(List<ShopGuideDto> data) {
		this.data = data;
	}

}
