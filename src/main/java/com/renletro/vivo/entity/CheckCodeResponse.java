package com.renletro.vivo.entity;

public class CheckCodeResponse extends Response {
	private boolean data;

	public boolean isData() {
		return data;
	}
}
