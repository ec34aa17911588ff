/*
 * Handler for the topic-add fragment that calls GsdTopicAddFragment.tickRecordTime for messages
 * whose what equals 1 and ignores all other messages.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Handler;
import android.os.Message;

final class TopicAddHandler extends Handler {
	private GsdTopicAddFragment fragment;
    
    TopicAddHandler(GsdTopicAddFragment fragment) {
		this.fragment = fragment;
	}
    
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            GsdTopicAddFragment.tickRecordTime(this.fragment);
        }
    }
}
