/*
 * When the voice widget reports a delete, discards the fragment's unsent recording, resets its
 * voice state and logs the deletion. Nothing happens if the fragment has no audio recorder.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.VoicePlayWidget;

import obfuse.NPStringFog;

final class TopicAddVoiceDeleteListener implements VoicePlayWidget.AudioDeleteListener {
	private GsdTopicAddFragment fragment;
    
    TopicAddVoiceDeleteListener(GsdTopicAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDelete() {
        if (this.fragment.audioRecorder != null) {
        	this.fragment.audioRecorder.discardRecording();
            GsdTopicAddFragment.resetVoice(fragment);
            LogUtil.i(NPStringFog.decode(""), "已删除没有上传的录音文件");
        }
    }
}
