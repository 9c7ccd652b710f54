package com.renletro.vivo.entity;

public class JiFenDetailsResponse extends Response {
	private JiFenDetailsBean data;

	public JiFenDetailsBean getData() {
		return data;
	}
}
