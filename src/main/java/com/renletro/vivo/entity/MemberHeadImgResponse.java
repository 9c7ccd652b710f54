/*
 * Wraps one MemberHeadImgDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

public class MemberHeadImgResponse extends Response {
	private MemberHeadImgDto data;

	public MemberHeadImgDto getData() {
		return data;
	}

	public void setData(MemberHeadImgDto data) {
		this.data = data;
	}

}
