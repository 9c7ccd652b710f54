package com.renletro.vivo.entity;

/**
 * regtotal 0 means no limit on sign-ups.
 */
public class EventDetailDto {
	private ShopDetailDto shop;
	private String priPhoto;
	private String title;
	private String startDate;
	private String endDate;
	private int regtotal;
	private int regnum;
	private String detail;

	public ShopDetailDto getShop() {
		return shop;
	}

	public String getPriPhoto() {
		return priPhoto;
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

	public int getRegtotal() {
		return regtotal;
	}

	public int getRegnum() {
		return regnum;
	}

	public String getDetail() {
		return detail;
	}
}
