/*
 * Carries a result code and message; success means code 0.
 */
package com.renletro.vivo.entity;

public class Response2 {
	private final int SUCCESS_CODE = 0;
	/**
	 * A fresh object reads as success; setResCode(3) makes isSuccess false.
	 */
	private int resCode = 0 ;
	private String resMag = "";
	
	public int getResCode(){
		return resCode;
	}
	
	public void setResCode(int code){
		resCode = code;
	}
	
	public String getResMag(){
		return resMag;
	}
	
	public void setResMag(String msg){
		resMag = msg;
	}
	
	public boolean isSuccess(){
		return resCode == SUCCESS_CODE;
	}
}
