/*
 * Plain holder of a single image address, with no behaviour.
 */
package com.uu.gsd.sdk.data;

public class ImageItem {
	public String url;
}
