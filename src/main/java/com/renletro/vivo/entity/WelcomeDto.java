package com.renletro.vivo.entity;

public class WelcomeDto {
	private String photo;

	public String getPhoto() {
		return photo;
	}
}
