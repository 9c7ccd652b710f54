/*
 * Holds a single headPhoto string, which stays null until set.
 */
package com.renletro.vivo.entity;

public class MemberHeadImgDto {
	private String headPhoto;

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

}
