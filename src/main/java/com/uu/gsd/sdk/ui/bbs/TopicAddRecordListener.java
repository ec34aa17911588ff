/*
 * Runs when audio recording starts on the topic form. It starts the wave animation, swaps the
 * record icon, resets the time label and the record timer (to -1000), unlocks submit, and then
 * starts the timer tick.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.bbs.audio.AudioRecorder;

import obfuse.NPStringFog;

final class TopicAddRecordListener implements AudioRecorder.RecordStartListener {
	private GsdTopicAddFragment fragment;
    
    TopicAddRecordListener(GsdTopicAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStarted() {
        this.fragment.waveRecorder.startWave();
        this.fragment.recordIcon.setImageDrawable(
        		MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
        this.fragment.timeText.setText(NPStringFog.decode(""));
        GsdTopicAddFragment.resetRecordTime(this.fragment, -1000L);
        GsdTopicAddFragment.unlockSubmit(this.fragment, true);
        GsdTopicAddFragment.tickRecordTime(this.fragment);
    }
}
