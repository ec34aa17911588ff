/*
 * Plain holder of a member's profile text and follow state as an integer.
 */
package com.uu.gsd.sdk.data;

public class MemberItem {
	public String uid;
	public String nickName;
	public String avatarUrl;
	public String pendantUrl;
	public String signature;
	public int followStatus;
}
