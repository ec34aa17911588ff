/*
 * Toggles voice recording for the topic-add fragment. If HashUtil.canRecord allows it, a paused
 * fragment has its recording stopped and any other fragment starts recording. If it does not, a
 * short toast with a named string is shown.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class TopicAddClickListener implements View.OnClickListener {
	private GsdTopicAddFragment fragment;
    
    TopicAddClickListener(GsdTopicAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
        if (HashUtil.canRecord()) {
            if (fragment.paused) {
               GsdTopicAddFragment.stopRecording(fragment);
            } else {
               GsdTopicAddFragment.startRecording(fragment);
            }
        } else {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        }
    }
}
