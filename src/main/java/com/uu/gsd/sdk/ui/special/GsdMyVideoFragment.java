/*
 * Shows a paged, refreshable list of videos and plays the one that is tapped. initViews connects
 * the list to an adapter and to item-click, refresh and load-more listeners. onContentReady then
 * requests page pageIndex, and VideoListRequestListener fills the adapter when the reply arrives.
 * Playback opens an in-app player fragment in portrait or a separate activity in landscape.
 * Returning from that activity reloads the first page.
 */
package com.uu.gsd.sdk.ui.special;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.TopicListBinder;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.ui.video.GsdVideoPlayActivity;
import com.uu.gsd.sdk.ui.video.GsdVideoPlayerFragment;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

public class GsdMyVideoFragment extends BaseFragment {

	private TextView emptyView;
	RefreshListView listView;
	TopicListBinder adapter;
	/**
	 * Page to request. It is set to 1 in initViews and by VideoRefreshListener, and onContentReady
	 * requests whatever page it holds.
	 */
	int pageIndex;
	
	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		findView(NPStringFog.decode("")).setOnClickListener(new BackClickListener(this));
		emptyView = (TextView) findView(NPStringFog.decode(""));
		TextView text = (TextView) findView(NPStringFog.decode(""));
        text.setText(MR.getStringByName(context, NPStringFog.decode("")));
        adapter = new TopicListBinder(context, NPStringFog.decode(""));
        listView = (RefreshListView) findView(NPStringFog.decode(""));
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
        listView.setOnRefreshListener(new VideoRefreshListener(this));
        listView.setOnFooterLoadListener(new VideoLoadMoreListener(this));
        pageIndex = 1;
        
	}
	
	@Override
    protected final void onContentReady() {
    	super.onContentReady();
    	showLoading();
    	loadPage(pageIndex);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the one playVideo uses for the landscape player activity. Coming back
		// from it reloads page 1, which VideoListRequestListener treats as replacing the items.
		if (requestCode == 2) {
			loadPage(1);
		}
	}
	
	/**
	 * The page number goes both into the request parameter and into the listener, which uses it to
	 * choose between replacing and appending items.
	 */
	final void loadPage(int page) {
		ApiClient.getInstance(context).loadVideos(this, String.valueOf(page),
			new VideoListRequestListener(this, context, page));
    }

	static void playVideo(GsdMyVideoFragment fragment, GsdVideoInfo info) {
        // Portrait pushes a player fragment inside this screen. Landscape starts a separate player
        // activity, whose return triggers the reload in onActivityResult.
        if (!SdkSession.getInstance().isLandscape()) {
        	GsdVideoPlayerFragment vpf = new GsdVideoPlayerFragment();
        	Bundle args = new Bundle();
        	args.putSerializable(NPStringFog.decode(""), info);
        	vpf.setArguments(args);
        	fragment.addFragment(vpf);
        } else {
            // 跳转到视频播放
            Intent playIntent = new Intent(fragment.context, GsdVideoPlayActivity.class);
            playIntent.putExtra(NPStringFog.decode(""), info);
            fragment.startActivityForResult(playIntent, 2);
        }
        
        // The event is reported on both paths.
        GsdSdkHelper.reportCustomEvent(138, null);
	}
}
