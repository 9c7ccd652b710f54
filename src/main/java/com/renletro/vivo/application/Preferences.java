/*
 * Wraps one private SharedPreferences file with typed getters and setters for session and settings
 * keys. String getters return null for missing keys, and boolean getters return false. Every
 * setter writes with commit, so the value is stored by the time the call returns. The member
 * object is kept as Base64 text of its Java serialization. getMember and setMember pass
 * IOException and ClassNotFoundException on to the caller.
 */
package com.renletro.vivo.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.renletro.vivo.entity.MemberDto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地保存的登录状态和设置(SharedPreferences)
 */
public class Preferences {

	/**
	 * Renaming the file name or any key leaves previously saved values unreachable.
	 */
	private static final String NAME = "vivo";
	private static final String UUID = "uuid";
	private static final String MEMBER_ID = "memberId";
	private static final String MEMBER = "member";
	private static final String AUTO_LOGIN = "autoLogin";
	private static final String REMEMBER_ME = "rememberMe";
	private static final String USER = "user";
	private static final String PSW = "psw";
	private static final String WIFI_NAME = "wifiName";

	private SharedPreferences sp;

	public Preferences(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getUuid() {
		return getString(UUID);
	}

	public void setUuid(String uuid) {
		putString(UUID, uuid);
	}

	public String getMemberId() {
		return getString(MEMBER_ID);
	}

	public void setMemberId(String memberId) {
		putString(MEMBER_ID, memberId);
	}

	// 会员对象以Java序列化后的Base64文本保存
	public MemberDto getMember() throws IOException, ClassNotFoundException {
		String data = getString(MEMBER);
		// With no stored member the method returns null rather than throwing.
		if (data == null) {
			return null;
		}
		// Decoding must match the DEFAULT flags used by setMember. If MemberDto has changed
		// incompatibly since the value was written, readObject throws.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
		try {
			return (MemberDto) in.readObject();
		} finally {
			in.close();
		}
	}

	public void setMember(MemberDto member) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(member);
		// Closing flushes the object stream, so the buffered bytes are complete before they are
		// read.
		out.close();
		// DEFAULT flags add line breaks to the text, and decoding with DEFAULT accepts them.
		putString(MEMBER, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
	}

	public boolean getAutoLogin() {
		return sp.getBoolean(AUTO_LOGIN, false);
	}

	public void setAutoLogin(boolean autoLogin) {
		sp.edit().putBoolean(AUTO_LOGIN, autoLogin).commit();
	}

	public boolean getRememberMe() {
		return sp.getBoolean(REMEMBER_ME, false);
	}

	public void setRememberMe(boolean rememberMe) {
		sp.edit().putBoolean(REMEMBER_ME, rememberMe).commit();
	}

	public String getUser() {
		return getString(USER);
	}

	public void setUser(String user) {
		putString(USER, user);
	}

	public String getPsw() {
		return getString(PSW);
	}

	public void setPsw(String psw) {
		putString(PSW, psw);
	}

	public String getWifiName() {
		return getString(WIFI_NAME);
	}

	public void setWifiName(String wifiName) {
		putString(WIFI_NAME, wifiName);
	}
}
