package com.renletro.vivo.entity;

public class MovieDto {
	private String id;
	private String title;
	private String poster;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPoster() {
		return poster;
	}
}
