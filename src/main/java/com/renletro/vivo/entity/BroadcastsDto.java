/*
 * Read-only holder for a hall string and a time string.
 */
package com.renletro.vivo.entity;

public class BroadcastsDto {
	private String hall;
	private String time;

	public String getHall() {
		return hall;
	}

	public String getTime() {
		return time;
	}
}
