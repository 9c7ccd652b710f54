package com.renletro.vivo.entity;

public class MyCouponDto {
	private int id;
	private String title;
	private String startDate;
	private String endDate;
	private String logoPhoto;
	private int sign;
	private CouponExchangeDto couponExchange;

	public int getId() {
		return id;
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

	public int getSign() {
		return sign;
	}

	public CouponExchangeDto getCouponExchange() {
		return couponExchange;
	}
}
