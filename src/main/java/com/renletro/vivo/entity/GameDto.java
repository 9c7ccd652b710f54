/*
 * Holds a result code and message; the JSON sample commented at the end shows the two keys these
 * properties match.
 */
package com.renletro.vivo.entity;

public class GameDto {
	private int dataCode;
	private String dataMsg;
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
	
//	{
//		"dataCode": 0,
//		"dataMsg": "恭喜你,免费赢得500积分，详见积分记录！"
//	}
}
