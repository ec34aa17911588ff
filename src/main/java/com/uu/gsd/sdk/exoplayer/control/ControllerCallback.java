/*
 * Lets the video controls hand an orientation request to whoever owns the player.
 */
package com.uu.gsd.sdk.exoplayer.control;

/** Told when the controller's orientation key is pressed. */
public interface ControllerCallback {
	void toggleOrientation();
}
