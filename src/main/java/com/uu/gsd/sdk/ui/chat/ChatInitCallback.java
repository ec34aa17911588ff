/*
 * Completes the flow started by ChatLoginManager.init. After IM login succeeds it may also log
 * into the live module through ReflectProxy, and only then reports to the
 * GsdInitTecentIMLiveListener.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;

import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;
import com.uu.gsd.sdk.listener.GsdInitTecentIMLiveListener;
import com.uu.gsd.sdk.ui.video.ReflectProxy;

final class ChatInitCallback implements GsdChatLiveCallBack {
	/**
	 * Package-visible so ChatLiveLoginListener can report the live login result to this same
	 * listener.
	 */
	final GsdInitTecentIMLiveListener listener;
	private Context context;
	
	ChatInitCallback(ChatLoginManager loginManager, Context context, GsdInitTecentIMLiveListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void success(int arg0, String arg1) {
		// The extra live login runs only when GsdConfig's liveSwitch is on and ReflectProxy
		// reports isSupported() as false; otherwise success is reported at once.
		if (GsdConfig.getInstance(this.context).liveSwitch &&
				!ReflectProxy.getInstance().isSupported()) {
			ReflectProxy.getInstance().login(context.getApplicationContext(), new ChatLiveLoginListener(this));
		}else {
			listener.successCallback();
		}
	}

	@Override
	public void failure(int arg0, String arg1) {
		listener.failureCallback();
	}
	
}
