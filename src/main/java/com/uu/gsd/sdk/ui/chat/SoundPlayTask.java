package com.uu.gsd.sdk.ui.chat;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;

import com.uu.gsd.sdk.MR;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import obfuse.NPStringFog;

/**
 * Plays fetched voice bytes on the UI thread. It writes them to a file under the app's files
 * directory, stops any current playback, and plays the file in a new shared MediaPlayer. It also
 * starts a frame animation on the tapped bubble. It records the playing flag, playingView,
 * animation and playingDuration on the adapter so that SoundClickListener and
 * SoundCompletionListener can stop it later.
 */
final class SoundPlayTask implements Runnable {
	final SoundFetchCallback callback;
	private byte[] audioData;

	SoundPlayTask(SoundFetchCallback callback, byte[] audioData) {
		this.callback = callback;
		this.audioData = audioData;
	}

	@Override
	public final void run() {
		// The path is the same on every run, so each playback overwrites the previously saved
		// audio file.
		String savePath = callback.clickHandler.adapter.context.getFilesDir().getAbsolutePath() + NPStringFog.decode("");

		try {
			File file = new File(savePath);

			// The parent directories must exist before FileOutputStream opens the file; otherwise
			// the open fails with an IOException, which the catch below logs.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			FileOutputStream fos = new FileOutputStream(file);
			fos.write(audioData);
			fos.flush();
			fos.close();

			Log.d(ChatMessageAdapter.TAG, NPStringFog.decode("") + callback.clickHandler.adapter.playing + "");

			// Stops the earlier clip before the static mediaPlayer is replaced, so the old player
			// is not left running without a reference.
			if (callback.clickHandler.adapter.playing) {
				ChatMessageAdapter.stopPlayback(callback.clickHandler.adapter, callback.clickHandler.isSelf);
			}

			ChatMessageAdapter.mediaPlayer = new MediaPlayer();
			ChatMessageAdapter.mediaPlayer.setDataSource(savePath);
			// prepare() is synchronous, so the UI thread waits here until the file is ready to
			// play.
			ChatMessageAdapter.mediaPlayer.prepare();
			ChatMessageAdapter.mediaPlayer.start();
			callback.clickHandler.adapter.playing = true;

			int id = (callback.clickHandler.isSelf) ? MR.getIdByDrawableName(callback.clickHandler.adapter.context, NPStringFog.decode(""))
					: MR.getIdByDrawableName(callback.clickHandler.adapter.context, NPStringFog.decode(""));

			// The resolved drawable must be an animation list, because the cast is not caught by
			// either handler below.
			final AnimationDrawable frameAnim = (AnimationDrawable) callback.clickHandler.adapter.context.getResources().getDrawable(id);

			// Recorded before the animation starts, so a second tap on this bubble matches
			// playingView and stops playback.
			callback.clickHandler.adapter.playingView = callback.clickHandler.imageView;
			callback.clickHandler.adapter.animation = frameAnim;
			callback.clickHandler.adapter.playingDuration = callback.clickHandler.duration;
			callback.clickHandler.imageView.setImageDrawable(frameAnim);

			Log.d(ChatMessageAdapter.TAG, NPStringFog.decode("") + callback.clickHandler.position + NPStringFog.decode("") + frameAnim.isRunning());

			callback.clickHandler.adapter.animation.start();
			// When the clip ends, SoundCompletionListener resets the adapter's playing state and
			// the bubble's drawable.
			ChatMessageAdapter.mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
		} catch (IllegalArgumentException e) {
			Log.e(ChatMessageAdapter.TAG, NPStringFog.decode("") + e.toString());
		} catch (IOException e) {
			Log.e(ChatMessageAdapter.TAG, NPStringFog.decode("") + e.toString());
		}
	}
}
