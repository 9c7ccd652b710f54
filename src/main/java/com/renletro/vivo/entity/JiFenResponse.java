package com.renletro.vivo.entity;

import java.util.List;

public class JiFenResponse extends Response {
	private List<JiFenBean> data;

	public List<JiFenBean> getData() {
		return data;
	}
}
