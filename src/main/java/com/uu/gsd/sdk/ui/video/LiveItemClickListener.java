/*
 * Opens a live room from a tap in GsdLive314Fragment's list. If the chat singleton is not both
 * logged in and ready, it logs in first and defers entry to LiveLoginCallBack.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.ui.chat.ChatLoginManager;

final class LiveItemClickListener implements AdapterView.OnItemClickListener {

	final GsdLive314Fragment fragment;

	LiveItemClickListener(GsdLive314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.showLoading();
		// position is shifted down by one, so the first tappable row maps to items index 0.
		GsdVideoLiveInfo liveInfo = (GsdVideoLiveInfo) fragment.items.get(position - 1);
		// Loading is shown before the check, so both branches start with the spinner already
		// visible.
		if (!ChatLoginManager.getInstance().isLoggedIn
				|| !ChatLoginManager.getInstance().isImReady) {
			ChatLoginManager.getInstance().login(
					new LiveLoginCallBack(this, liveInfo), true);
		} else {
			GsdLive314Fragment.enterLiveRoom(fragment, liveInfo);
		}
	}
}
