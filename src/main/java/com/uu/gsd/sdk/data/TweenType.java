/*
 * Plain holder of a single name, with no behaviour of its own.
 */
package com.uu.gsd.sdk.data;

public class TweenType {
	public String name;
}
