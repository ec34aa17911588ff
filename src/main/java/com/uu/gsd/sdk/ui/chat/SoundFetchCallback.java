/*
 * Receives a voice message's bytes and hands playback to SoundPlayTask on the UI thread through
 * the adapter's activity, because that task updates views and adapter state. A fetch error is only
 * logged, so nothing plays.
 */
package com.uu.gsd.sdk.ui.chat;

import android.util.Log;

import com.tencent.TIMValueCallBack;

import obfuse.NPStringFog;

final class SoundFetchCallback implements TIMValueCallBack {
	final SoundClickListener clickHandler;

	SoundFetchCallback(SoundClickListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public final void onSuccess(Object source) {
		byte[] audioData = (byte[]) source;

		Log.d(ChatMessageAdapter.TAG, NPStringFog.decode(""));
		clickHandler.adapter.activity.runOnUiThread(new SoundPlayTask(this, audioData));
	}

	@Override
	public final void onError(int errorCode, String info) {
		Log.e(ChatMessageAdapter.TAG, NPStringFog.decode("") + errorCode + NPStringFog.decode("") + info);
	}
}
