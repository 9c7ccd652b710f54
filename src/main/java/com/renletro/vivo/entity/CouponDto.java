package com.renletro.vivo.entity;

/**
 * couponType: 0 优惠券, 1 代金券, 2 礼品券, 3 促销活动.
 */
public class CouponDto {
	private String id;
	private String title;
	private String point;
	private String receivedNum;
	private int couponType;
	private String profile;
	private String startDate;
	private String logoPhoto;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPoint() {
		return point;
	}

	public String getReceivedNum() {
		return receivedNum;
	}

	public int getCouponType() {
		return couponType;
	}

	public String getProfile() {
		return profile;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getLogoPhoto() {
		return logoPhoto;
	}
}
