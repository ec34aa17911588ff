/*
 * Implementers learn only that a delete happened, not which recording.
 */
package com.uu.gsd.sdk.ui.keyboard;

/** Told when a recorded voice is deleted. */
public interface KeyboardAudioDeleteListener {
	void onDelete();
}
