package com.renletro.vivo.entity;

public class ZiXunDetailsDto {
	private String detail;

	public String getDetail() {
		return detail;
	}
}
