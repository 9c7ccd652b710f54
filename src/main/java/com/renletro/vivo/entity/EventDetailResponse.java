/*
 * Wraps one EventDetailDto; the getter names bean property data, the setter datas.
 */
package com.renletro.vivo.entity;

public class EventDetailResponse extends Response {
	private EventDetailDto data;

	public EventDetailDto getData() {
		return data;
	}

	public void setDatas(EventDetailDto data) {
		this.data = data;
	}

}
