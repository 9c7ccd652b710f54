/*
 * Carries one ad's detail text alongside its auction timing, limits, status and top score, as a
 * plain bean with a getter and setter per field and no logic. Unlike BidInfoDto it has no
 * member-specific fields such as ifMemberBid or memberScore, so it cannot tell whether the current
 * member has bid.
 */
package com.renletro.vivo.entity;

/**
 * Auction details for one ad. It has the same bid fields as BidInfoDto, plus detail and binMaxTimes. Every int
 * field reads 0 when never set, so a missing value looks the same as 0.
 */
public class AdDetailDto {
	
	private String detail;
	private int id;
	private int ifBidEnd;
	private int ifBidNow;
	private int bid;
	/**
	 * bidStart and bidEnd are kept as Strings, so ordering them or comparing them with a clock
	 * needs parsing first; null here means the value was never set.
	 */
	private String bidStart;
	private String bidEnd;
	private int bidMin;
	private int binMaxTimes;
	private int bidStatus;
	private int maxBidScore;
	
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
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
	public int getBinMaxTimes() {
		return binMaxTimes;
	}
	public void setBinMaxTimes(int binMaxTimes) {
		this.binMaxTimes = binMaxTimes;
	}
	public int getBidStatus() {
		return bidStatus;
	}
	public void setBidStatus(int bidStatus) {
		this.bidStatus = bidStatus;
	}
	public int getMaxBidScore() {
		return maxBidScore;
	}
	public void setMaxBidScore(int maxBidScore) {
		this.maxBidScore = maxBidScore;
	}
	
}
