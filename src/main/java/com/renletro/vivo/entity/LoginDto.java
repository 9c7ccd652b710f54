package com.renletro.vivo.entity;

public class LoginDto {
	private String uuid;
	private String id;

	public String getUuid() {
		return uuid;
	}

	public String getId() {
		return id;
	}
}
