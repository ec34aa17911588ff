/*
 * Routes clicks and toggles from the home-page feed adapter back into GsdVideoHomePageFragment. It
 * reads the fragment's feedData lists by position and calls the fragment's static helpers to open
 * a video, enter a live room or reload the list. The sort toggle changes the fragment's categoryId
 * and sortType before a fresh request, so the next response is built from the new values.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.VideoContentItem;
import com.uu.gsd.sdk.listener.GsdHomePageAdapterListener;

import obfuse.NPStringFog;

final class HomePageAdapterListener implements GsdHomePageAdapterListener {
	
	private GsdVideoHomePageFragment homePage;

	HomePageAdapterListener(GsdVideoHomePageFragment homePage) {
		this.homePage = homePage;
	}

	@Override
	public final void onVideoSortListener(boolean toggle) {
		// The two fields are set as opposites: toggle on gives categoryId -1 and sortType 1,
		// toggle off gives sortType -1 and categoryId 1.
		if (toggle) {
			homePage.categoryId = -1;
			homePage.sortType = 1;
		} else {
			homePage.sortType = -1;
			homePage.categoryId = 1;
		}

		// Clearing the last-page flag lets the list load further pages again after the re-sort.
		homePage.listView.setLoadLastPage(false);
		GsdVideoHomePageFragment.requestVideos(homePage, NPStringFog.decode(""), true);
	}

	@Override
	public final void onVideoLiveMoreListener() {
		GsdVideoLiveMoreFragment liveFragment = new GsdVideoLiveMoreFragment();
		homePage.addFragment(liveFragment);
	}

	@Override
	public final void onVideoLiveItemClickListener(int position) {
		// position indexes liveInfos directly, so it must be within that list's bounds.
		GsdVideoLiveInfo videoInfo = (GsdVideoLiveInfo) homePage.feedData.liveInfos.get(position);
		GsdVideoHomePageFragment.enterLiveRoom(homePage, videoInfo);
	}

	@Override
	public final void onVideoStaticItemClickListener(int position) {
		GsdVideoInfo videoInfo = (GsdVideoInfo) homePage.feedData.videoInfos
				.get(position);
		GsdVideoHomePageFragment.openVideo(homePage, videoInfo, position);
	}

	@Override
	public final void onVideoTopPageItemClickListener(int postion) {
		// Top-page entries are mixed. Type 2 holds a GsdVideoLiveInfo and goes to the live room.
		// Any other type is cast to GsdVideoInfo and opened with the same position.
		VideoContentItem videoEntryData = (VideoContentItem) homePage.feedData.items.get(postion);
		// 类型2为直播
		if (2 == videoEntryData.type) {
			GsdVideoLiveInfo videoInfo = (GsdVideoLiveInfo) videoEntryData.getData();
			GsdVideoHomePageFragment.enterLiveRoom(homePage, videoInfo);
		} else {
			GsdVideoInfo videoInfo = (GsdVideoInfo) videoEntryData.getData();
			GsdVideoHomePageFragment.openVideo(homePage, videoInfo, postion);
		}
	}

}
