package com.renletro.vivo.entity;

import com.google.gson.JsonElement;

/**
 * data is kept as sent, because the whole object is serialised again for the map page.
 */
public class ShopPositionResponse extends Response {
	private JsonElement data;

	public JsonElement getData() {
		return data;
	}
}
