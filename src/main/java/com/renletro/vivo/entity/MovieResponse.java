/*
 * Wraps a list of MovieDto, exposed under the bean property datas.
 */
package com.renletro.vivo.entity;

import java.util.List;

public class MovieResponse extends Response {
	private List<MovieDto> data;

	public List<MovieDto> getDatas() {
		return data;
	}

	public void setDatas(List<MovieDto> data) {
		this.data = data;
	}

}
