/*
 * Holds session values: token, secret, nickname, avatar and level are private, each behind a plain
 * getter and setter, while name is a public field. There is no validation, so every setter stores
 * whatever it receives, null included.
 */
package com.uu.gsd.sdk.data;

public final class GsdSessionInfo {	
	private String token;
	private String secret;
	private String nickname;
	public String name;
	private String avatar;
	private int level;
	
	public final String getToken() {
		return token;
	}
	
	public final void setToken(String token) {
		this.token = token;
	}
	
	public final String getSecret() {
		return secret;
	}
	
	public final void setSecret(String secret) {
		this.secret = secret;
	}
	
	public final String getNickname() {
		return nickname;
	}
	
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public final String getAvatar() {
		return avatar;
	}
	
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public final int getLevel() {
		return level;
	}
	
	public final void setLevel(int level) {
		this.level = level;
	}

}
