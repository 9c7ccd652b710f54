package com.renletro.vivo.entity;

/**
 * attend is 1 when the ad is an auction the member can join.
 */
public class AdDto {
	private String id;
	private String title;
	private String photo;
	private int attend;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPhoto() {
		return photo;
	}

	public int getAttend() {
		return attend;
	}
}
