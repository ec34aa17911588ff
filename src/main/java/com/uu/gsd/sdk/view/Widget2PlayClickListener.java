/*
 * A click with no path does nothing. Because ChatManager is shared, any voice playing, this one or
 * another, is stopped instead of this one started; otherwise the path is played and this listener
 * starts the player once it is prepared.
 */
package com.uu.gsd.sdk.view;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.utils.ChatManager;

/** Plays the voice, or stops it when it plays. */
final class Widget2PlayClickListener implements View.OnClickListener, MediaPlayer.OnPreparedListener {
	private VoicePlayWidget2 owner;

	Widget2PlayClickListener(VoicePlayWidget2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(owner.path)) {
			return;
		}
		if (ChatManager.isPlaying()) {
			ChatManager.stop();
		} else {
			ChatManager.play(owner.path, null, this);
		}
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
