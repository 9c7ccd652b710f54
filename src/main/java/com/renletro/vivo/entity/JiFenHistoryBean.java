package com.renletro.vivo.entity;

public class JiFenHistoryBean {
	private String presentTitle;
	private String presentPhoto;
	private String exchangeCode;
	private String point;
	private String exchangeTime;

	public String getPresentTitle() {
		return presentTitle;
	}

	public String getPresentPhoto() {
		return presentPhoto;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public String getPoint() {
		return point;
	}

	public String getExchangeTime() {
		return exchangeTime;
	}
}
