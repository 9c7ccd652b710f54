package com.renletro.vivo.entity;

import java.util.List;

public class MessageResponse extends Response {
	private List<PushMessage> data;

	public List<PushMessage> getData() {
		return data;
	}
}
