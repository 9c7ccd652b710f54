/*
 * Wraps a list of MyCouponDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

import java.util.List;

public class MyCouponResponse extends Response {
	private List<MyCouponDto> data;

	public List<MyCouponDto> getData() {
		return data;
	}

	public void setData(List<MyCouponDto> data) {
		this.data = data;
	}
	
	
}
