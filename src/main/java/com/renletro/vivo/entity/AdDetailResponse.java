/*
 * Wraps a single AdDetailDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

public class AdDetailResponse extends Response {
	private AdDetailDto data;

	public AdDetailDto getData() {
		return data;
	}

	public void setData(AdDetailDto data) {
		this.data = data;
	}

}
