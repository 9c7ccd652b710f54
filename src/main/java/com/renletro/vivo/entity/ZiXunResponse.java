package com.renletro.vivo.entity;

import java.util.List;

public class ZiXunResponse extends Response {
	private List<ZiXunBean> data;

	public List<ZiXunBean> getData() {
		return data;
	}
}
