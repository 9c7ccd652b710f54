/*
 * Wraps one UpdateInfoDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

public class UpdateInfoResponse extends Response {
	private UpdateInfoDto data;

	public UpdateInfoDto getData() {
		return data;
	}

	public void setData(UpdateInfoDto data) {
		this.data = data;
	}

}
