package com.renletro.vivo.entity;

import java.io.Serializable;

public class MemberDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String point;
	private MemberCarBean memberCard;
	private String sex;
	private String email;

	public String getName() {
		return name;
	}

	public String getPoint() {
		return point;
	}

	public MemberCarBean getMemberCard() {
		return memberCard;
	}

	public String getSex() {
		return sex;
	}

	public String getEmail() {
		return email;
	}
}
