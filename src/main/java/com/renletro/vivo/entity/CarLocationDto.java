package com.renletro.vivo.entity;

public class CarLocationDto {
	private String spaceNo;
	private String area;
	private String carImage;

	public String getSpaceNo() {
		return spaceNo;
	}

	public String getArea() {
		return area;
	}

	public String getCarImage() {
		return carImage;
	}
}
