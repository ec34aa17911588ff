/*
 * Hides the home page's loading indicator once entering a live room succeeds or fails; the game
 * id, room id and error details are not used.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;

final class LiveEnterListener implements GsdChatLiveCallBack {
	
	private GsdVideoHomePageFragment homePage;

	LiveEnterListener(GsdVideoHomePageFragment homePage) {
		this.homePage = homePage;
	}

	@Override
	public final void success(int gameId, String roomId) {
		homePage.dismissLoading();
	}

	@Override
	public final void failure(int errno, String msg) {
		homePage.dismissLoading();
	}
	
}
