/*
 * Wraps a string array: the count is its length and each text its element, so an index outside it
 * throws.
 */
package com.uu.gsd.sdk.view.widget.adapter;

import android.content.Context;

/** The texts a wheel shows, from an array. */
public class ArrayWheelAdapter {
	private final String[] items;

	public ArrayWheelAdapter(Context context, String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItemText(int index) {
		return items[index];
	}
}
