package com.renletro.vivo.entity;

public class WelcomeResponse extends Response {
	private WelcomeDto data;

	public WelcomeDto getData() {
		return data;
	}
}
