/*
 * Plain holder of a link's title, address and summary text.
 */
package com.uu.gsd.sdk.data;

public class GsdLink {
	public String title;
	public String url;
	public String summary;
}
