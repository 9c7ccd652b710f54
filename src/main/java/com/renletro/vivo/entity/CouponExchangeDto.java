/*
 * Holds one exchange coupon's id, number and usage status, and turns the status code into display
 * text.
 */
package com.renletro.vivo.entity;

public class CouponExchangeDto {
	private int id;
	private int costStatus;//使用状态:0:未使用,1:已使用,2:已过期,3:不可用
	private String couponNo;//兑换券号
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCostStatus() {
		return costStatus;
	}
	public void setCostStatus(int costStatus) {
		this.costStatus = costStatus;
	}
	/**
	 * Maps costStatus 0 to 3 to the labels listed beside the field; any other value, such as 5 or
	 * -1, yields an empty string, never null.
	 */
	public String getCostStatusStr() {
		String str="";
		try{
			switch (costStatus) {
			case 0:
				str="未使用";
				break;
			case 1:
				str="已使用";
				break;
			case 2:
				str="已过期";
				break;
			case 3:
				str="不可用";
				break;
				
			default:
				break;
			}
		}catch (Exception e) {
			
		}
		return str;
	}
	public String getCouponNo() {
		return couponNo;
	}
	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}
	
	
}
