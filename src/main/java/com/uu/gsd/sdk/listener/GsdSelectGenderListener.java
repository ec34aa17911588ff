/*
 * A callback handed the gender string the user picked.
 */
package com.uu.gsd.sdk.listener;

public interface GsdSelectGenderListener {
	void selectGander(String gender);
}
