package com.renletro.vivo.entity;

import java.io.Serializable;

public class BsGuideShop implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String smallLogo;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSmallLogo() {
		return smallLogo;
	}
}
