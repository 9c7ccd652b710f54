/*
 * Wraps one MovieDetailDto; the getter names bean property data, the setter datas.
 */
package com.renletro.vivo.entity;

public class MovieDetailResponse extends Response {
	private MovieDetailDto data;

	public MovieDetailDto getData() {
		return data;
	}

	public void setDatas(MovieDetailDto data) {
		this.data = data;
	}

}
