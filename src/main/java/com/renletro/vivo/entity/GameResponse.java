package com.renletro.vivo.entity;

public class GameResponse extends Response {
	private GameDto data;

	public GameDto getData() {
		return data;
	}
}
