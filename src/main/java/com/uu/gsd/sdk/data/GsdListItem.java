/*
 * Plain holder of one list entry's fields, all stored as strings, including count and percent.
 */
package com.uu.gsd.sdk.data;

public class GsdListItem {
	public String id;
	public String title;
	public String content;
	public String text;
	public String color;
	public String count;
	public String percent;
	public String status;
	public String addTime;
	public String voiceUrl;
}
