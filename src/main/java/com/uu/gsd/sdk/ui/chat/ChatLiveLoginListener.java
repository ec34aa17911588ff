/*
 * Passes the live module's login result from ReflectProxy on to the init listener held by the
 * owning ChatInitCallback; failure codes and messages are not passed on.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;

final class ChatLiveLoginListener implements GsdOnTIMLoginListener {
	private ChatInitCallback parent;
	
	ChatLiveLoginListener(ChatInitCallback initCallback) {
		this.parent = initCallback;
	}
	
	@Override
	public void onLoginSuccess() {
		this.parent.listener.successCallback();
	}

	@Override
	public void onLoginFailed(int arg0, String arg1) {
		this.parent.listener.failureCallback();
	}
}
