package com.renletro.vivo.entity;

/**
 * Carries one LoginDto. data stays null until setData is called.
 */
public class LoginResponse extends Response{
	private LoginDto data;

	public LoginDto getData() {
		return data;
	}

	public void setData(LoginDto data) {
		this.data = data;
	}
	

}
