/*
 * Adds the media play and pause keys to the controls' key handling. The key toggles playback on
 * key release, unlike the base class, which acts on key down. All other keys go to the parent
 * handler.
 */
package com.uu.gsd.sdk.exoplayer.control;

import android.content.Context;
import android.view.KeyEvent;

/** Controls that also play and pause from the media play and pause keys. */
public class KeyCompatibleMediaController extends VideoControllerView {

	public KeyCompatibleMediaController(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				doPauseResume();
				show(3000);
			}
			// Both the down and the up event are consumed, so neither reaches the base handler.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
