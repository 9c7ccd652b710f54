/*
 * Wraps one ShopDetailDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

public class ShopDetailResponse extends Response {
	private ShopDetailDto data;

	public ShopDetailDto getData() {
		return data;
	}

	public void setData(ShopDetailDto data) {
		this.data = data;
	}

}
