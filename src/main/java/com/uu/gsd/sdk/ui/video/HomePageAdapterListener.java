package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.VideoEntry;
import com.uu.gsd.sdk.listener.GsdHomePageAdapterListener;

import obfuse.NPStringFog;

final class HomePageAdapterListener implements GsdHomePageAdapterListener {
	
	private GsdVideoHomePageFragment homePage;

	HomePageAdapterListener(GsdVideoHomePageFragment homePage) {
		this.homePage = homePage;
	}

	@Override
	public final void onVideoSortListener(boolean toggle) {
		if (toggle) {
			homePage.categoryId = -1;
			homePage.sortType = 1;
		} else {
			homePage.sortType = -1;
			homePage.categoryId = 1;
		}

		homePage.listView.setLoadLastPage(false);
		GsdVideoHomePageFragment.loadVideos(homePage, NPStringFog.decode(""), true);
	}

	@Override
	public final void onVideoLiveMoreListener() {
		GsdVideoLiveMoreFragment liveFragment = new GsdVideoLiveMoreFragment();
		homePage.addFragment(liveFragment);
	}

	@Override
	public final void onVideoLiveItemClickListener(int position) {
		GsdVideoLiveInfo videoInfo = (GsdVideoLiveInfo) homePage.feedData.liveList.get(position);
		GsdVideoHomePageFragment.openLiveItem(homePage, videoInfo);
	}

	@Override
	public final void onVideoStaticItemClickListener(int position) {
		GsdVideoInfo videoInfo = (GsdVideoInfo) homePage.feedData.videoList
				.get(position);
		GsdVideoHomePageFragment.openVideoItem(homePage, videoInfo, position);
	}

	@Override
	public final void onVideoTopPageItemClickListener(int postion) {
		VideoEntry videoEntryData = (VideoEntry) homePage.feedData.topList.get(postion);
		// 类型2为直播
		if (2 == videoEntryData.type) {
			GsdVideoLiveInfo videoInfo = (GsdVideoLiveInfo) videoEntryData.getData();
			GsdVideoHomePageFragment.openLiveItem(homePage, videoInfo);
		} else {
			GsdVideoInfo videoInfo = (GsdVideoInfo) videoEntryData.getData();
			GsdVideoHomePageFragment.openVideoItem(homePage, videoInfo, postion);
		}
	}

}
