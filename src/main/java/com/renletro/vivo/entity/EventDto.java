package com.renletro.vivo.entity;

public class EventDto {
	private String id;
	private int needEnroll;
	private String title;
	private String startDate;
	private String endDate;
	private String logoPhoto;

	public String getId() {
		return id;
	}

	public int getNeedEnroll() {
		return needEnroll;
	}

	public String getTitle() {
		return title;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getLogoPhoto() {
		return logoPhoto;
	}
}
