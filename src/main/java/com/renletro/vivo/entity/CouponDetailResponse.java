/*
 * Wraps one CouponDetailDto; by bean naming the getter exposes property data and the setter
 * property datas.
 */
package com.renletro.vivo.entity;

public class CouponDetailResponse extends Response {
	private CouponDetailDto data;

	public CouponDetailDto getData() {
		return data;
	}

	public void setDatas(CouponDetailDto data) {
		this.data = data;
	}

}
