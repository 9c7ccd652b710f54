/*
 * Wraps a list of EventDto, exposed under the bean property datas.
 */
package com.renletro.vivo.entity;

import java.util.List;

public class EventResponse extends Response {
	private List<EventDto> data;

	public List<EventDto> getDatas() {
		return data;
	}

	public void setDatas(List<EventDto> data) {
		this.data = data;
	}

}
