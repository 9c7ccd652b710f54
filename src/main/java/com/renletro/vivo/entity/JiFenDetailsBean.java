package com.renletro.vivo.entity;

/**
 * presentNum 0 means unlimited stock; otherwise totalNum is the stock left.
 */
public class JiFenDetailsBean {
	private String photo;
	private String title;
	private String presentEventTitle;
	private String point;
	private int presentNum;
	private int totalNum;
	private int exchangeTotal;
	private int times;

	public String getPhoto() {
		return photo;
	}

	public String getTitle() {
		return title;
	}

	public String getPresentEventTitle() {
		return presentEventTitle;
	}

	public String getPoint() {
		return point;
	}

	public int getPresentNum() {
		return presentNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public int getExchangeTotal() {
		return exchangeTotal;
	}

	public int getTimes() {
		return times;
	}
}
