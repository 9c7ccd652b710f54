package com.renletro.vivo.entity;

public class CouponDetailDto {
	private ShopDetailDto shop;
	private String sign;
	private String point;
	private String priPhoto;
	private String title;
	private String startDate;
	private String endDate;
	private String profile;
	private String detail;
	private String receivableMember;
	private String receivedNum;

	public ShopDetailDto getShop() {
		return shop;
	}

	public String getSign() {
		return sign;
	}

	public String getPoint() {
		return point;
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

	public String getProfile() {
		return profile;
	}

	public String getDetail() {
		return detail;
	}

	public String getReceivableMember() {
		return receivableMember;
	}

	public String getReceivedNum() {
		return receivedNum;
	}
}
