package com.renletro.vivo.entity;

public class SimpleBean {
	private int code;

	public int getCode() {
		return code;
	}
}
