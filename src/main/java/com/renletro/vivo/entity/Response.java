package com.renletro.vivo.entity;

/**
 * Envelope of every main-server reply; code 200 means success.
 */
public class Response {
	private int code;
	private String message;
	private String trackMessage;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return code == 200;
	}
}
