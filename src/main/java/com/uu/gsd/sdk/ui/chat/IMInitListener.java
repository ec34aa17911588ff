/*
 * Reacts to IM initialization for the chat detail screen. On success it registers the fragment as
 * a chat-event observer, opens the one-to-one conversation with peerId and loads messages. On
 * failure it shows a toast and leaves the screen.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.uu.gsd.sdk.listener.GsdInitTecentIMLiveListener;
import com.uu.gsd.sdk.ui.chat.event.ChatEventCenter;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class IMInitListener implements GsdInitTecentIMLiveListener {
	private ChatDetailFragment fragment;

	IMInitListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void successCallback() {
        ChatEventCenter.getInstance().addObserver(fragment);
        // conversation must be set before loadMessages, because HistoryLoadCallback uses it to
        // mark messages read.
        fragment.conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, fragment.peerId);
        fragment.loadMessages();
	}

	@Override
	public final void failureCallback() {
        ToastUtil.newToastShort(NPStringFog.decode(""));
        fragment.popBackStackSafely();
	}
};
