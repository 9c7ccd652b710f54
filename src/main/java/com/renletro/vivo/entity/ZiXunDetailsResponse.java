package com.renletro.vivo.entity;

public class ZiXunDetailsResponse extends Response {
	private ZiXunDetailsDto data;

	public ZiXunDetailsDto getData() {
		return data;
	}
}
