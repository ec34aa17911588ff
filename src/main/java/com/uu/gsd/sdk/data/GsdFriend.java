package com.uu.gsd.sdk.data;

public class GsdFriend {
	public String uid;
}
