/*
 * Plain holder of one reply to a suggestion, with its author and time.
 */
package com.uu.gsd.sdk.data;

public class SuggestReply {
	public String userId;
	public String userName;
	public String avatarUrl;
	public String pendantUrl;
	public String content;
	public String time;
}
