/*
 * Holds one member card's id, title, photo, type, member number, joining text and rights text, as
 * a serializable bean with no logic.
 */
package com.renletro.vivo.entity;

import java.io.Serializable;

public class MemberCarBean implements Serializable {
	/**
	 * An explicit serialVersionUID keeps serialized instances readable across compatible class
	 * changes; altering the value breaks reading older ones.
	 */
	private static final long serialVersionUID = 5238397816716038386L;

	private int id;
	private String title;
	private String priPhoto;
	/**
	 * type is a bare int with no named values here, and an unset type reads 0.
	 */
	private int type;
	private String memberNo;
	private String joinDesc;
	private String memberRight;

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPriPhoto() {
		return priPhoto;
	}

	public void setPriPhoto(String priPhoto) {
		this.priPhoto = priPhoto;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getJoinDesc() {
		return joinDesc;
	}

	public void setJoinDesc(String joinDesc) {
		this.joinDesc = joinDesc;
	}

	public String getMemberRight() {
		return memberRight;
	}

	public void setMemberRight(String memberRight) {
		this.memberRight = memberRight;
	}

}
