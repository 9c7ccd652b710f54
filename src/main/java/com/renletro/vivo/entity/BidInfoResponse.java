/*
 * Wraps one BidInfoDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

public class BidInfoResponse extends Response {
	private BidInfoDto data;

	public BidInfoDto getData() {
		return data;
	}

	public void setData(BidInfoDto data) {
		this.data = data;
	}

}
