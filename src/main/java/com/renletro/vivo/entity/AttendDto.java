/*
 * Holds a result code and message plus two point values, memberPoint and addPoint, as a plain bean
 * with no logic. Its property names match the keys in the JSON sample commented at the end of the
 * class, and any field absent from a payload stays 0 or null.
 */
package com.renletro.vivo.entity;

public class AttendDto {
	
	private int dataCode;
	private String dataMsg;
	private int memberPoint;
	private int addPoint;
	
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
	public int getMemberPoint() {
		return memberPoint;
	}
	public void setMemberPoint(int memberPoint) {
		this.memberPoint = memberPoint;
	}
	public int getAddPoint() {
		return addPoint;
	}
	public void setAddPoint(int addPoint) {
		this.addPoint = addPoint;
	}
	// {	
//		"dataCode": 0,
//		"dataMsg": "登录成功",
//		"memberPoint": 20,
//		"addPoint": 20	
//		}

}
