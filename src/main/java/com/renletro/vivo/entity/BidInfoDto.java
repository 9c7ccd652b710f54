/*
 * Holds an auction's state for one item together with the current member's part in it: whether
 * they bid (ifMemberBid) and their score (memberScore), next to the highest score (maxBidScore).
 * It is a plain bean with no logic, and int flags and counts read 0 when not set, so absent and
 * zero cannot be told apart.
 */
package com.renletro.vivo.entity;

public class BidInfoDto {
	
	private int id;
	private int ifBidEnd;
	private int ifBidNow;
	private int bid;
	/**
	 * Start and end times are Strings, so comparing them with a clock needs parsing; null means
	 * unset.
	 */
	private String bidStart;
	private String bidEnd;
	private int bidMin;
	private int ifMemberBid;
	private int memberScore;
	private int maxBidScore;
	private int bidStatus;

	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIfBidEnd() {
		return ifBidEnd;
	}
	public void setIfBidEnd(int ifBidEnd) {
		this.ifBidEnd = ifBidEnd;
	}
	public int getIfBidNow() {
		return ifBidNow;
	}
	public void setIfBidNow(int ifBidNow) {
		this.ifBidNow = ifBidNow;
	}
	public int getBid() {
		return bid;
	}
	public void setBid(int bid) {
		this.bid = bid;
	}
	public String getBidStart() {
		return bidStart;
	}
	public void setBidStart(String bidStart) {
		this.bidStart = bidStart;
	}
	public String getBidEnd() {
		return bidEnd;
	}
	public void setBidEnd(String bidEnd) {
		this.bidEnd = bidEnd;
	}
	public int getBidMin() {
		return bidMin;
	}
	public void setBidMin(int bidMin) {
		this.bidMin = bidMin;
	}
	public int getIfMemberBid() {
		return ifMemberBid;
	}
	public void setIfMemberBid(int ifMemberBid) {
		this.ifMemberBid = ifMemberBid;
	}
	public int getMemberScore() {
		return memberScore;
	}
	public void setMemberScore(int memberScore) {
		this.memberScore = memberScore;
	}
	public int getMaxBidScore() {
		return maxBidScore;
	}
	public void setMaxBidScore(int maxBidScore) {
		this.maxBidScore = maxBidScore;
	}
	public int getBidStatus() {
		return bidStatus;
	}
	public void setBidStatus(int bidStatus) {
		this.bidStatus = bidStatus;
	}

}
