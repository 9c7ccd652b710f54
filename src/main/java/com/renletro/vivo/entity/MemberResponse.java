/*
 * Wraps one MemberDto; the getter names property data, the setter datas.
 */
package com.renletro.vivo.entity;

public class MemberResponse extends Response {
	private MemberDto data;

	public MemberDto getData() {
		return data;
	}

	public void setDatas(MemberDto data) {
		this.data = data;
	}

}
