/*
 * Wraps a list of CatFlagDto as the data field of a Response.
 */
package com.renletro.vivo.entity;

import java.util.List;

public class CatFlagResponse extends Response {
	private List<CatFlagDto> data;

	public List<CatFlagDto> getData() {
		return data;
	}

	public void setData(List<CatFlagDto> data) {
		this.data = data;
	}
	
	
}
