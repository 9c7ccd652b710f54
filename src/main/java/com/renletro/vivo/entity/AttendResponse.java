/*
 * Wraps one AttendDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

public class AttendResponse extends Response {
	private AttendDto data;
	
	public AttendDto getData() {
		return data;
	}
	public void setData(AttendDto data) {
		this.data = data;
	}

}
