package com.renletro.vivo.entity;

import java.io.Serializable;

/**
 * check is UI state only: -1 browse, 0 unchecked, 1 checked.
 */
public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String issueDate;
	private String content;
	private int check;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getContent() {
		return content;
	}

	public int getCheck() {
		return check;
	}

	public void setCheck(int check) {
		this.check = check;
	}
}
