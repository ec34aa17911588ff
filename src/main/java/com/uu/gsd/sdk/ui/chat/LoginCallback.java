/*
 * Connects the chat login to ChatRecentFragment: success starts conversation loading, and failure
 * shows a short toast from a string resource.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class LoginCallback implements GsdOnTIMLoginListener {
	private ChatRecentFragment fragment;

	LoginCallback(ChatRecentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoginSuccess() {
		fragment.loadConversations();
	}

	@Override
	public final void onLoginFailed(int code, String message) {
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context,
				NPStringFog.decode("")));
	}
}
