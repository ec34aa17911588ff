/*
 * Handles the home feed's network reply. On success with the matching load type, it resets the
 * page counter to 1, replaces the fragment's feedData from the first list element and rebinds the
 * adapter. Every success or failure path ends by resetting the list's pull state and hiding the
 * loading view.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.data.VideoListData;
import com.uu.gsd.sdk.listener.GsdResponeListener;

import java.util.ArrayList;

import obfuse.NPStringFog;

final class HomePageResponseListener implements GsdResponeListener {
	
	private GsdVideoHomePageFragment homePage;
	private String loadType;

	HomePageResponseListener(GsdVideoHomePageFragment homePage,
			String loadType) {
		this.homePage = homePage;
		this.loadType = loadType;
	}

	@Override
	public final void onSuccess(ArrayList datas) {
		homePage.dismissLoading();
		// Replies for any other load type skip the data update and only reset the list and loading
		// state.
		if (NPStringFog.decode("").equals(loadType)) {
			GsdVideoHomePageFragment.resetPageIndex(homePage, 1);
			homePage.feedData = (VideoListData) datas.get(0);
			if (homePage.feedData == null) {
				homePage.listView.reset();
				homePage.dismissLoading();
				return;
			}
			// isLoadingMore is true only when the feed's count is exactly 1.
			// UploadGuideClickListener later passes this flag on to decide the guide's red point.
			homePage.isLoadingMore = (homePage.feedData.count == 1);
			homePage.feedAdapter.setData(homePage.feedData);
			homePage.feedAdapter.notifyDataSetChanged();
		}

		homePage.listView.reset();
		homePage.dismissLoading();
	}

	@Override
	public final void onFailed(int errno, String msg) {
		homePage.listView.reset();
		homePage.dismissLoading();
	}

}
