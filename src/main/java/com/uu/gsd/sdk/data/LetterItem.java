/*
 * Plain holder of a conversation partner with user type and unread count.
 */
package com.uu.gsd.sdk.data;

public class LetterItem {
	public String uid;
	public String nickName;
	public int userType;
	public int unreadCount;
}
