package com.renletro.vivo.entity;

import java.util.List;

public class JiFenHistoryResponse extends Response {
	private List<JiFenHistoryBean> data;

	public List<JiFenHistoryBean> getData() {
		return data;
	}
}
