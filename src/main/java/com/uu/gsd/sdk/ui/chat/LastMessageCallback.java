/*
 * Handles the one-message fetch for one conversation on behalf of ChatRecentFragment. A non-empty
 * result passes its first message to onLastMessage. An error is only logged and does not reach the
 * fragment.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.List;

import obfuse.NPStringFog;

final class LastMessageCallback implements TIMValueCallBack {
	private ChatRecentFragment fragment;

	LastMessageCallback(ChatRecentFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object source) {
		List<TIMMessage> result = (List<TIMMessage>) source;

        // An empty history still counts as a reply, so the fragment's round can reach its total.
        if (result.size() <= 0) {
            fragment.onRecentsLoaded();
            return;
		}

		TIMMessage msg = result.get(0);
		ChatRecentFragment.onLastMessage(fragment, msg);
	}

	@Override
	public final void onError(int errorCode, String info) {
		LogUtil.e(ChatRecentFragment.TAG, NPStringFog.decode(""));
	}
}
