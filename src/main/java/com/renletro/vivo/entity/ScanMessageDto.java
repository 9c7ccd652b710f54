package com.renletro.vivo.entity;

public class ScanMessageDto {
	private String msg;

	public String getMsg() {
		return msg;
	}
}
