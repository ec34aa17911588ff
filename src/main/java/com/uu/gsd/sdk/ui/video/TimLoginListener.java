/*
 * Finishes the TIM login branch started by LiveLoginCallBack. On success it enters the live room
 * for the stored item, and on failure it only hides the loading indicator.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;

final class TimLoginListener implements GsdOnTIMLoginListener {

	private LiveLoginCallBack chatCallBack;

	TimLoginListener(LiveLoginCallBack chatCallBack) {
		this.chatCallBack = chatCallBack;
	}

	@Override
	public void onLoginSuccess() {
		GsdLive314Fragment.enterLiveRoom(chatCallBack.itemListener.fragment, chatCallBack.liveInfo);
	}

	@Override
	public void onLoginFailed(int errorCode, String errorMessage) {
		chatCallBack.itemListener.fragment.dismissLoading();
	}
}
