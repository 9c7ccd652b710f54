/*
 * Wraps one MemberCarBean as the data field of a Response.
 */
package com.renletro.vivo.entity;

public class MemberCardResponse extends Response {
	private MemberCarBean data;

	public MemberCarBean getData() {
		return data;
	}

	public void setData(MemberCarBean data) {
		this.data = data;
	}

}
