/*
 * Wraps a list of AdDto, exposed under the bean property datas rather than data.
 */
package com.renletro.vivo.entity;

import java.util.List;

public class AdResponse extends Response {
	private List<AdDto> data;

	public List<AdDto> getDatas() {
		return data;
	}

	public void setDatas(List<AdDto> data) {
		this.data = data;
	}

}
