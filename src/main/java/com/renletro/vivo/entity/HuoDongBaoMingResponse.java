package com.renletro.vivo.entity;

public class HuoDongBaoMingResponse extends Response {
	private HuoDongBaoMingBean data;

	public HuoDongBaoMingBean getData() {
		return data;
	}
}
