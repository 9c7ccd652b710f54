/*
 * Holds a result code and message, with a JSON sample commented at the end; only codes 0 and 1 are
 * described by the field comments.
 */
package com.renletro.vivo.entity;

public class HuoDongBaoMingBean {
	private int dataCode; // 1已参与(包名参与活动),0保存成功
	private String dataMsg; // 标记信息

	public int getDataCode() {
		return dataCode;
	}

	public void setDataCode(int dataCode) {
		this.dataCode = dataCode;
	}

	public String getDataMsg() {
		return dataMsg;
	}

	public void setDataMsg(String dataMsg) {
		this.dataMsg = dataMsg;
	}

	// {
	// "dataCode":0,
	// "dataMsg":"保存成功"//标记信息
	// }
}
