/*
 * Send button of a letter chat: it passes the peer id and the typed text to the fragment's static
 * send helper.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	private GsdLetterChatFragment fragment;

	SendClickListener(GsdLetterChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		GsdLetterChatFragment.sendMessage(fragment, fragment.peerId, fragment.inputEdit.getText().toString());
	}
}
