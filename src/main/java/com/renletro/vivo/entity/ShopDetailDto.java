package com.renletro.vivo.entity;

import java.util.List;

public class ShopDetailDto {
	private String id;
	private String name;
	private String address;
	private String telephone;
	private String floor;
	private String[] floors;
	private String logo;
	private String videoUrl;
	private boolean hasVideo;
	private String memo;
	private List<CouponDto> coupons;
	private List<EventDto> events;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getFloor() {
		return floor;
	}

	public String[] getFloors() {
		return floors;
	}

	public String getLogo() {
		return logo;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public boolean isHasVideo() {
		return hasVideo;
	}

	public String getMemo() {
		return memo;
	}

	public List<CouponDto> getCoupons() {
		return coupons;
	}

	public List<EventDto> getEvents() {
		return events;
	}
}
