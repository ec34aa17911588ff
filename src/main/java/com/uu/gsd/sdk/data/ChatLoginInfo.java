/*
 * Plain holder of a chat login's profile fields and credentials, with no behaviour.
 */
package com.uu.gsd.sdk.data;

public class ChatLoginInfo {
	public String avatar;
	public String level;
	public String name;
	public String nickname;
	public String secret;
	public String token;
}
