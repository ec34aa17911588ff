/*
 * Refresh handler for the play screen comments. It resets the activity's page counter to 1 and
 * reloads that first page.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * 播放，刷新
 */
final class PlayActivityRefreshListener implements RefreshGridView.FooterLoadListener {
	
	private GsdVideoPlayActivity activity;

	PlayActivityRefreshListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoad() {
		activity.page = 1;
		activity.loadComments(activity.page);
	}

}
