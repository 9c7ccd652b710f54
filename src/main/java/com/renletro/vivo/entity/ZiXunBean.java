package com.renletro.vivo.entity;

public class ZiXunBean {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
