package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.RefreshGridView;

import obfuse.NPStringFog;

/**
 * Footer load callback for the live-more grid. Instead of loading another page, it only shows a
 * short toast with a fixed message.
 */
final class LiveMoreRefreshListener implements RefreshGridView.FooterLoadListener {
	
	private GsdVideoLiveMoreFragment liveMoreFragment;

	LiveMoreRefreshListener(GsdVideoLiveMoreFragment liveMoreFragment) {
		this.liveMoreFragment = liveMoreFragment;
	}

	@Override
	public final void onLoad() {
		ToastUtil.ToastShort(liveMoreFragment.context, NPStringFog.decode(""));
	}
	
}
