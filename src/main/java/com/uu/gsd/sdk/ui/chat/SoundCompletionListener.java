/*
 * Runs when playback ends. It clears the adapter's playing flag, releases the shared static
 * MediaPlayer and sets it to null, stops the frame animation, and gives playingView a still
 * drawable chosen by isSelf. All state is reached through task, callback, clickHandler and
 * adapter.
 */
package com.uu.gsd.sdk.ui.chat;

import android.media.MediaPlayer;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	private SoundPlayTask task;

	SoundCompletionListener(SoundPlayTask task) {
		this.task = task;
	}

	@Override
	public final void onCompletion(MediaPlayer param) {
		task.callback.clickHandler.adapter.playing = false;

		if (ChatMessageAdapter.mediaPlayer != null) {
			ChatMessageAdapter.mediaPlayer.release();
			// Setting the static to null after release lets SoundPlayTask and the null check here
			// tell that no player is active.
			ChatMessageAdapter.mediaPlayer = null;
		}

		task.callback.clickHandler.adapter.animation.stop();

		if (task.callback.clickHandler.isSelf) {
			task.callback.clickHandler.adapter.playingView.setImageResource(MR.getIdByDrawableName(task.callback.clickHandler.adapter.context,
					NPStringFog.decode("")));
		} else {
			task.callback.clickHandler.adapter.playingView.setImageResource(MR.getIdByDrawableName(task.callback.clickHandler.adapter.context,
					NPStringFog.decode("")));
		}
	}
}
