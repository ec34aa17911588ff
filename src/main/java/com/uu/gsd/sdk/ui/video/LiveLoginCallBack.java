/*
 * Continues entry into a live room after the chat login for a clicked list item. When the config's
 * live switch is on and ReflectProxy reports it is not supported, a TIM login runs first and
 * TimLoginListener enters the room. Otherwise the room is entered directly.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;

final class LiveLoginCallBack implements GsdChatLiveCallBack {
	/**
	 * These fields are package-visible because TimLoginListener reads them later to enter the same
	 * room.
	 */
	final LiveItemClickListener itemListener;
	final GsdVideoLiveInfo liveInfo;

	LiveLoginCallBack(LiveItemClickListener itemClickListener,
			GsdVideoLiveInfo liveInfo) {
		this.itemListener = itemClickListener;
		this.liveInfo = liveInfo;
	}

	@Override
	public void success(int code, String message) {
		if (GsdConfig.getInstance(itemListener.fragment.context).liveSwitch) {
			if (!ReflectProxy.getInstance().isSupported()) {
				ReflectProxy.getInstance().login(
						itemListener.fragment.context.getApplicationContext(), new TimLoginListener(this));
				return;
			}
		}
		GsdLive314Fragment.enterLiveRoom(itemListener.fragment, liveInfo);
	}

	@Override
	public void failure(int code, String message) {
		itemListener.fragment.dismissLoading();
	}
}
