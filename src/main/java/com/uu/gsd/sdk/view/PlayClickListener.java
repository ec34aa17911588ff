/*
 * Click handler for a VoicePlayWidget's play control: an empty path only shows a toast; otherwise
 * it either stops playback and freezes the waveform, or starts the waveform and has ChatManager
 * play the path with listeners bound to the widget.
 */
package com.uu.gsd.sdk.view;

import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.utils.ChatManager;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class PlayClickListener implements android.view.View.OnClickListener {

	private VoicePlayWidget owner;
	
	PlayClickListener(VoicePlayWidget owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		LogUtil.i(NPStringFog.decode(""), NPStringFog.decode("") + owner.path);
		LogUtil.i(NPStringFog.decode(""), NPStringFog.decode("") + owner.path);

		if (TextUtils.isEmpty(owner.path)) {//当播放的地址为空
			ToastUtil.ToastShort(owner.context, NPStringFog.decode(""));
			return;
		}

		// isPlaying and stop take no path, so this stops whatever is playing, not only this
		// widget's clip.
		if (ChatManager.isPlaying()) {//当前正在播放的话，则停止
			ChatManager.stop();
			owner.waveform.enableStaticMode();
		} else {//开启音频播放动画
			owner.waveform.startDynamicAnimation();
			ChatManager.play(owner.path, new PlayCompletionListener(owner), new PlayErrorListener(owner));
		}
	}
}
