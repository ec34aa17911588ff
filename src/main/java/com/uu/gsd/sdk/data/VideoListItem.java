/*
 * Plain holder of an avatar, a source and a selected flag.
 */
package com.uu.gsd.sdk.data;

public class VideoListItem {
	public String avatar;
	public String source;
	public boolean selected;
}
