/*
 * WheelView sets the new item before calling, so getCurrentItem returns it.
 */
package com.uu.gsd.sdk.view.widget;

/** Told when the current item of a wheel changes, with the item it had before. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue);
}
