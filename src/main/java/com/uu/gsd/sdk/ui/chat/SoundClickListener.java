/*
 * Attached to each voice-message bubble. Tapping the bubble that is playing stops it; any other
 * tap fetches the sound bytes asynchronously through SoundFetchCallback, which leads to
 * SoundPlayTask. The later classes read this object's fields by way of clickHandler.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.ImageView;

import com.tencent.TIMSoundElem;

final class SoundClickListener implements View.OnClickListener {
	private TIMSoundElem sound;
	final ImageView imageView;
	final ChatMessageAdapter adapter;
	final boolean isSelf;
	final int duration;
	final int position;

	SoundClickListener(ChatMessageAdapter adapter, ImageView imageView, boolean isSelf, TIMSoundElem sound, int duration, int position) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.isSelf = isSelf;
		this.sound = sound;
		this.duration = duration;
		this.position = position;
	}

	@Override
	public final void onClick(View param) {
		// Both checks are needed: the adapter's playingView must be this bubble's view, and the
		// adapter must still be flagged as playing.
		if (adapter.playingView == imageView && adapter.playing) {
			ChatMessageAdapter.stopPlayback(adapter, isSelf);
		} else {
			sound.getSound(new SoundFetchCallback(this));
		}
	}
}
