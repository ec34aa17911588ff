/*
 * Shows the video home feed in a refreshable list. initViews sets up the header for the current
 * orientation and attaches a VideoHomeAdapter. onContentReady loads the first page and wires the
 * refresh, load-more, touch and adapter listeners. In portrait, openVideo pushes a player
 * fragment. In landscape it starts GsdVideoPlayActivity with request code 2 and remembers the
 * video, and onActivityResult uses that video to update its comment, play and praise counts.
 * categoryId and sortType are sent with every feed request.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.VideoHomeAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.VideoPlayParams;
import com.uu.gsd.sdk.data.VideoListData;
import com.uu.gsd.sdk.data.VideoRequest;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

/**
 * 视频主界面
 */
public class GsdVideoHomePageFragment extends BaseTabFragment {

    RefreshListView listView;

    private ImageView backButton;

    ViewGroup emptyView;

    /**
     * Page counter starting at 1; resetPageIndex sets it back to 1.
     */
    int pageIndex = 1;
    /**
     * Both categoryId and sortType start at -1, and the shown code sends them unchanged with each
     * feed request.
     */
    int categoryId = -1;
    int sortType = -1;
    VideoListData feedData;
    VideoHomeAdapter feedAdapter;

    /**
     * Set only by the landscape branch of openVideo, so onActivityResult updates only a video
     * opened through the player activity.
     */
    GsdVideoInfo currentVideo;
    boolean isLoadingMore;

    /**
     * Static bridge to the private loadVideos.
     */
    static void requestVideos(GsdVideoHomePageFragment fragment, String params, boolean showProgress) {
        fragment.loadVideos(params, showProgress);
    }

    /**
     * The argument i is ignored; the page index always becomes 1 and 1 is returned.
     */
    static int resetPageIndex(GsdVideoHomePageFragment fragment, int i) {
        fragment.pageIndex = 1;
        return 1;
    }

    @Override
    protected final boolean useCustomLayout(){
        return true;
    }


    @Override
    protected final String getLayoutName(){
        return NPStringFog.decode("");
    }

    @Override
    protected final void initViews() {
        super.initViews();

        View backBar = findView(NPStringFog.decode(""));

        // Landscape shows the back bar and sets a title. Portrait hides the back bar and uses
        // emptyView instead.
        if(SdkSession.getInstance().isLandscape()) {

            backBar.setVisibility(View.VISIBLE);
            findView(NPStringFog.decode("")).setVisibility(View.GONE);

            TextView title = (TextView) findView(NPStringFog.decode(""));
            title.setText(MR.getStringByName(context, NPStringFog.decode("")));

        }else{
            backBar.setVisibility(View.GONE);
            emptyView = (ViewGroup) findView(NPStringFog.decode(""));

            TextView ebackButton = (TextView) findView(NPStringFog.decode(""));
            ebackButton.setText(MR.getStringByName(context, NPStringFog.decode("")));

            // Visible but fully transparent, so it takes its place in the layout while unseen
            // until its alpha changes.
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setAlpha(0f);
        }

        backButton = (ImageView) findView(NPStringFog.decode(""));

        listView = (RefreshListView) findView(NPStringFog.decode(""));
        feedAdapter = new VideoHomeAdapter(context);
        listView.setAdapter(feedAdapter);


    }

    @Override
    protected final void onContentReady(){
        super.onContentReady();
        // The first page loads without the progress indicator.
        loadVideos(NPStringFog.decode(""), false);

        backButton.setOnClickListener(new UploadGuideClickListener(this));

        listView.setOnFooterLoadListener(new GridLoadMoreListener(this));
        listView.setOnRefreshListener(new GridRefreshListener(this));

        feedAdapter.setListener(new HomePageAdapterListener(this));

        listView.setOnTouchListener(HashUtil.createTouchListener(listView, backButton));

        // The scroll listener is installed only in portrait, the only case where emptyView is set
        // up.
        if(!SdkSession.getInstance().isLandscape()) {
            listView.setOnViewScrollListener(new ListScrollAlphaListener(this));
        }
    }


    @Override
    public void onDestroy() {
        // Clears a static flag on the adapter class; since it is static, all instances share it.
        VideoHomeAdapter.selected = false;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches the one openVideo passes to startActivityForResult. A null data intent
        // leaves every count unchanged.
        if(requestCode == 2 && data != null){

            if(currentVideo != null) {

                // The comment count rises only when the boolean extra is true. The play count
                // always rises by one, and the praise count is replaced by the int extra, which is
                // 0 when absent.
                if(data.getBooleanExtra(NPStringFog.decode(""), false)){
                    currentVideo.commented = true;
                    currentVideo.increaseCommentCount();
                }

                currentVideo.increasePlayCount();
                currentVideo.setPraiseCount(data.getIntExtra(NPStringFog.decode(""), 0));
                feedAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The progress indicator is shown only on request; the response listener receives the same
     * params.
     */
    private void loadVideos(String params, boolean showProgress){
        if(showProgress){
            showLoading();
        }
        VideoRequest.loadVideos(context, params, categoryId, sortType, new HomePageResponseListener(this, params));
    }

    /**
     * showProgress is ignored here. Unlike loadVideos, this calls ApiClient.loadVideoList
     * directly.
     */
    static void loadMoreVideos(GsdVideoHomePageFragment fragment, String params, boolean showProgress) {
        ApiClient.getInstance(fragment.context).loadVideoList(fragment, params, fragment.categoryId, fragment.sortType, new MoreVideosResponseListener(fragment, fragment.context));
    }

    /**
     * A null info does nothing. If the live player is already running, loading is shown but no
     * room is entered. An empty roomId hides the loading indicator and returns.
     */
    static void enterLiveRoom(GsdVideoHomePageFragment fragment, GsdVideoLiveInfo info) {
        if (info != null) {
            fragment.showLoading();
            if (!LivePlayerManager.getInstance().isRunning()) {
                VideoPlayParams roomInfo = new VideoPlayParams();
                if (TextUtils.isEmpty(info.roomId)) {
                    fragment.hideLoading();
                    return;
                }
                // roomId must parse as an integer, or a NumberFormatException leaves this method.
                Integer.valueOf(info.roomId).intValue();
                LivePlayerManager.getInstance().setRoomInfo(roomInfo);
                LivePlayerManager.getInstance().enterRoom(fragment.context, new LiveEnterListener(fragment));
            }
        }
    }

    //portrait opens the player fragment, landscape the player activity
    static void openVideo(GsdVideoHomePageFragment fragment, GsdVideoInfo video, int position) {
        if (video != null) {
            // Orientation is read from the system Resources configuration, not from the fragment's
            // own resources.
            int orientation = Resources.getSystem().getConfiguration().orientation;
            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                GsdVideoPlayerFragment playerFragment = new GsdVideoPlayerFragment();
                Bundle bundle = new Bundle();
                // The bundle is filled after setArguments; it is the same object, so the player
                // fragment still sees the video.
                playerFragment.setArguments(bundle);
                bundle.putSerializable(NPStringFog.decode(""), video);
                fragment.showFragment(playerFragment);
                return;
            }
            // Orientations other than portrait and landscape open nothing.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                Intent intent = new Intent(fragment.context, GsdVideoPlayActivity.class);
                fragment.currentVideo = video;
                intent.putExtra(NPStringFog.decode(""), video);
                fragment.startActivityForResult(intent, 2);
            }
        }
    }
}
