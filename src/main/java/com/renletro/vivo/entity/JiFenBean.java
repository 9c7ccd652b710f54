/*
 * Holds one exchangeable item's listing data: title, photo, stock and limit counts, money and
 * point values, and who may join. It is a serializable bean with no logic; unset ints read 0 and
 * unset Strings read null.
 */
package com.renletro.vivo.entity;

import java.io.Serializable;

public class JiFenBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored or sent instances readable after compatible changes;
	 * changing it makes older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private int times;
	/**
	 * money is a float, so decimal amounts such as 0.1 are held only approximately; round before
	 * showing or comparing them.
	 */
	private float money;
	private int personLimitNum;
	private int dayLimitNum;
	private int asEntityStatus;
	private int exchangeType;
	private String photo;
	private int totalNum;
	private int point;
	private int nonMemberJoin;// 0.所有人 1.非会员 ，2.普通会员
	/**
	 * Unlike the int limits above, this limit is a String, so numeric use needs parsing and a null
	 * check.
	 */
	private String dayPersonLimitNum; // 每人每天可兑换次数
	private String vpoint;// 会员可抵扣兑换明细

	public int getNonMemberJoin() {
		return nonMemberJoin;
	}

	public void setNonMemberJoin(int nonMemberJoin) {
		this.nonMemberJoin = nonMemberJoin;
	}

	/**
	 * Split on commas to get the levels, so "1,3" gives "1" and "3"; null means unset.
	 */
	private String memberCardLimit;// 会员卡等级，多个中间使用逗号分隔

	public String getMemberCardLimit() {
		return memberCardLimit;
	}

	public void setMemberCardLimit(String memberCardLimit) {
		this.memberCardLimit = memberCardLimit;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public int getPersonLimitNum() {
		return personLimitNum;
	}

	public void setPersonLimitNum(int personLimitNum) {
		this.personLimitNum = personLimitNum;
	}

	public int getDayLimitNum() {
		return dayLimitNum;
	}

	public void setDayLimitNum(int dayLimitNum) {
		this.dayLimitNum = dayLimitNum;
	}

	public int getAsEntityStatus() {
		return asEntityStatus;
	}

	public void setAsEntityStatus(int asEntityStatus) {
		this.asEntityStatus = asEntityStatus;
	}

	public int getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(int exchangeType) {
		this.exchangeType = exchangeType;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getVpoint() {
		return vpoint;
	}

	public void setVpoint(String vpoint) {
		this.vpoint = vpoint;
	}

	public String getDayPersonLimitNum() {
		return dayPersonLimitNum;
	}

	public void setDayPersonLimitNum(String dayPersonLimitNum) {
		this.dayPersonLimitNum = dayPersonLimitNum;
	}

}
