/*
 * Wraps a list of CouponDto, exposed under the bean property datas.
 */
package com.renletro.vivo.entity;

import java.util.List;

public class CouponResponse extends Response{
	private List<CouponDto> data;

	public List<CouponDto> getDatas() {
		return data;
	}

	public void setDatas(List<CouponDto> data) {
		this.data = data;
	}

}
