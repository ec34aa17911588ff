/*
 * Plain holder of a red packet's name, creation date, read flag and type.
 */
package com.uu.gsd.sdk.data;

public class RedPacket {
	public String name;
	public String createDate;
	public boolean read;
	public int type;
}
