/*
 * Wraps one ScanMessageDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

public class ScanMessageResponse extends Response {
	private ScanMessageDto data;

	public ScanMessageDto getData() {
		return data;
	}

	public void setData(ScanMessageDto data) {
		this.data = data;
	}

}
