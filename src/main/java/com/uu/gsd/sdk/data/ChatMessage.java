/*
 * Plain holder of one chat entry's image, name, subtitle and type.
 */
package com.uu.gsd.sdk.data;

public class ChatMessage {
	public String headImage;
	public String name;
	public String subtitle;
	public String type;
}
