/*
 * A callback told the mobile number once it has been bound.
 */
package com.uu.gsd.sdk.listener;

public interface GsdBoundMobileListener {
	void onBoundMobile(String mobile);
}
