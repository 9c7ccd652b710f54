/*
 * Wraps a list of CarLocationDto; unlike most responses here it extends Response2, whose isSuccess
 * checks resCode against 0.
 */
package com.renletro.vivo.entity;

import java.util.List;

public class CarLocResponse extends Response2{
	private List<CarLocationDto> data;
	
	public List<CarLocationDto> getData() {
		return data;
	}
	public void setData(List<CarLocationDto> data) {
		this.data = data;
	}
	
}
