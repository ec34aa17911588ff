/*
 * Shows one video inside GsdSdkMainActivity, with its comment list and a comment input below the
 * player. onCreateView wires views and listeners, registers a local broadcast receiver and, in
 * portrait, a global layout listener. onContentReady reads the fragment arguments and requests the
 * video's details by id. The static showVideoInfo then builds the comment adapter, starts playback
 * and loads comment page 1. enterFullScreen and exitFullScreen switch orientation and hide or
 * restore the list. The normal player size is saved in SdkSession before the first enlargement and
 * restored from there. onDestroy and onDestroyView undo the registrations made in onCreateView.
 */
package com.uu.gsd.sdk.ui.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.VideoDetailAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.exoplayer.GsdVideoPlayer;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.util.ShareHelper;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 单个视频播放界面
 */
public class GsdVideoPlayerFragment extends BaseFragment {

    /**
     * Both are created fresh in showVideoInfo and are null before it first runs.
     */
    VideoDetailAdapter commentAdapter;
    List comments;

    GsdVideoPlayer player;
    TextView titleView;
    TextView likeButton;
    EditText commentInput;
    Button sendButton;

    RefreshListView commentList;
    View loginHint;
    int page;
    ApiClient apiClient;
    GsdVideoInfo videoInfo;

    boolean paused = false;
    /**
     * Copied from the serialized video's isPraised in onContentReady. praiseVideo skips its
     * request while this is true.
     */
    boolean liked;
    String playUrl;

    private RelativeLayout headerLayout;
    View footerView;
    private LinearLayout shareLayout;
    /**
     * Set once the normal player size has been stored, so later full-screen entries keep the first
     * saved size.
     */
    boolean sizeSaved = false;

    /**
     * Registered in onCreateView and unregistered in onDestroy; both calls use the same
     * LocalBroadcastManager instance.
     */
    private BroadcastReceiver loginReceiver = new PlayerSettingsReceiver(this);

    // Resets paging to the first page; the passed value is ignored
    static int setPageToFirst(GsdVideoPlayerFragment fragment, int value) {
        fragment.page = 1;
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")),
                container, false);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        IntentFilter filter = new IntentFilter(NPStringFog.decode(""));
        LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, filter);
        // Only in portrait are the layout listener attached and loginHint looked up; in landscape
        // loginHint remains null.
        if (!SdkSession.getInstance().isLandscape()) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            loginHint = findView(NPStringFog.decode(""));
        }
        findView(NPStringFog.decode("")).setOnClickListener(new FragmentTitleClickListener(this));

        findView(NPStringFog.decode("")).setBackgroundColor(
                MR.getColorByName(context, NPStringFog.decode("")));
        TextView tv = (TextView) findView(NPStringFog.decode(""));
        tv.setText(MR.getStringByName(context, NPStringFog.decode("")));

        headerLayout = (RelativeLayout) findView(NPStringFog.decode(""));
        titleView = (TextView) findView(NPStringFog.decode(""));
        titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
        ImageView returnBtn = (ImageView) findView(NPStringFog.decode(""));
        returnBtn.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));

        shareLayout = (LinearLayout) findView(NPStringFog.decode(""));
        // The share entry is visible only when the configuration reports sharing as available.
        if (GsdConfig.getInstance(context).isShareAvailable()) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        footerView = findView(NPStringFog.decode(""));
        footerView.setVisibility(View.VISIBLE);

        commentInput = (EditText) findView(NPStringFog.decode(""));
        sendButton = (Button) findView(NPStringFog.decode(""));
        // The send button starts hidden; commentInput's watcher is attached below.
        sendButton.setVisibility(View.GONE);
        likeButton = (TextView) findView(NPStringFog.decode(""));
        commentList = (RefreshListView) findView(NPStringFog.decode(""));

        apiClient = ApiClient.getInstance(context);
        player = (GsdVideoPlayer) findView(NPStringFog.decode(""));
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        commentInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        likeButton.setOnClickListener(new PlayerShareClickListener(this));
        sendButton.setOnClickListener(new PlayerFavoriteClickListener(this));
        commentList.setOnRefreshListener(new PlayerListRefreshListener(this));
        commentList.setOnFooterLoadListener(new FragmentFooterLoadListener(this));
        shareLayout.setOnClickListener(new PlayerFragmentClickListener(this));

        // The cast assumes the host is GsdSdkMainActivity; any other activity throws
        // ClassCastException here.
        GsdSdkMainActivity activity = (GsdSdkMainActivity) getActivity();
        activity.setOnScreenChangeListener(new PlayerScreenChangeListener(this));

        player.setOnHandlePlayerEvent(new PlayerStateListener2(this));

        return contentView;
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        Bundle data = getArguments();
        if (data == null) {
            return;
        }
        videoInfo = (GsdVideoInfo) data.getSerializable(NPStringFog.decode(""));
        String videoId;
        if (videoInfo == null) {
            videoId = data.getString(NPStringFog.decode(""));
        } else {
            videoId = videoInfo.videoId;
            liked = videoInfo.isPraised;
        }

        if (!TextUtils.isEmpty(videoId)) {
            showLoading();
            ApiClient.getInstance(context).requestVideoDetail(this, videoId, new VideoInfoRequestListener(this, context, videoId));
        }
    }

    /**
     * Shows or hides the header, list and footer together; the full-screen helpers call this so
     * only the player remains in landscape.
     */
    private void setListVisible(boolean value) {
        if (value) {
            headerLayout.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike sendComment or praiseVideo, this shows no loading indicator itself; showVideoInfo
     * calls showLoading before it. videoInfo must be set.
     */
    final void loadComments(int page) {
        apiClient.requestComments(this, videoInfo.videoId, String.valueOf(page), new PagedListRequestListener(this, context, page));
    }

    /**
     * A field initializer runs when the fragment is constructed, so the listener exists before
     * onCreateView adds it and onDestroyView removes it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        LogUtil.i(tag, NPStringFog.decode(""));
        if (player != null) {
            if (hide) {
                player.pausePlayback();
            } else {
                player.preparePlayback();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player != null)
            player.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null)
            player.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null)
            player.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null)
            player.onStop();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the player is released and before super.onDestroy.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
        if (player != null) {
            player.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so on older versions
        // the listener is left attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && contentView != null && layoutListener != null)
            contentView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }

    /**
     * Empty input sends nothing; otherwise the loading indicator is shown and the comment is
     * posted for the current video.
     */
    static void sendComment(GsdVideoPlayerFragment fragment) {
        String text = fragment.commentInput.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            fragment.showLoading();
            fragment.apiClient.sendComment(fragment, fragment.videoInfo.videoId, text, new FragmentCommentRequestListener(fragment, fragment.context));
        }
    }

    /**
     * Guarded by liked rather than videoInfo.isPraised, so the flag set in onContentReady decides
     * whether a request goes out.
     */
    static void praiseVideo(GsdVideoPlayerFragment fragment) {
        if (!fragment.liked) {
            fragment.showLoading();
            fragment.apiClient.praiseVideo(fragment, fragment.videoInfo.videoId, new FragmentPraiseRequestListener(fragment, fragment.context));
        }
    }

    static void shareVideo(GsdVideoPlayerFragment fragment) {
        // Sharing stops with only a log entry when there is no video or no share URL.
        if (fragment.videoInfo == null) {
            LogUtil.e(fragment.tag, NPStringFog.decode(""));
            return;
        }
        String url = fragment.videoInfo.shareUrl;
        String title = fragment.videoInfo.shareTitle;
        String content = fragment.videoInfo.shareContent;
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(fragment.tag, NPStringFog.decode(""));
            return;
        }
        // Fall back to default texts when the video has none
        String shareTitle = TextUtils.isEmpty(title) ? MR.getStringByName(fragment.context, NPStringFog.decode("")) : title;
        String shareContent = TextUtils.isEmpty(content) ? MR.getStringByName(fragment.context, NPStringFog.decode(""))
                : content;
        ShareHelper.getInstance();
        Bundle bundle = ShareHelper.buildShareBundle(shareTitle, url, shareContent);
        // Sharing starts only if a bundle was built, with titleView passed as the view argument.
        if (bundle != null) {
            ShareHelper.getInstance().share(fragment.context, bundle, fragment.titleView, new FragmentShareListener(fragment), false, 3);
        }
    }

    /**
     * Reverses enterFullScreen. It forces portrait, restores the normal screen, shows the list
     * again and resizes the player to the size saved in SdkSession.
     */
    static void exitFullScreen(GsdVideoPlayerFragment fragment) {
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((GsdSdkMainActivity) fragment.getActivity()).restoreNormalScreen(false);
        fragment.setListVisible(true);
        // The cast requires the player's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.player.getLayoutParams();
        layoutParams.width = SdkSession.getInstance().getPlayerWidth();
        layoutParams.height = SdkSession.getInstance().getPlayerHeight();
        fragment.player.setLayoutParams(layoutParams);
    }

    /**
     * Forces landscape, hides the list and enlarges the player to SdkSession's full-screen size.
     * The normal size is read before the new layout params are set. For example, a player laid out
     * at 1080 by 608 stores 1080 and 608, and exitFullScreen later restores exactly those.
     */
    static void enterFullScreen(GsdVideoPlayerFragment fragment) {
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((GsdSdkMainActivity) fragment.getActivity()).initVideoFullScreen(true);
        fragment.setListVisible(false);
        // Remember the normal player size once, before it is enlarged
        if (!fragment.sizeSaved) {
            SdkSession.getInstance().setPlayerWidth(fragment.player.getWidth());
            SdkSession.getInstance().setPlayerHeight(fragment.player.getHeight());
            fragment.sizeSaved = true;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.player.getLayoutParams();
        layoutParams.width = SdkSession.getInstance().getFullScreenWidth();
        layoutParams.height = SdkSession.getInstance().getFullScreenHeight();
        fragment.player.setLayoutParams(layoutParams);
    }

    /**
     * Requires videoInfo to be set. Each call replaces the comment list and adapter, so earlier
     * comments are dropped. It resets page to 1, starts playback, requests fresh video info and
     * then loads page 1.
     */
    static void showVideoInfo(GsdVideoPlayerFragment fragment) {
        fragment.likeButton.setSelected(fragment.liked);
        fragment.likeButton.setText(GsdVideoInfo.formatCount(fragment.videoInfo.praiseCount));
        fragment.comments = new ArrayList<>();
        fragment.commentAdapter = new VideoDetailAdapter(fragment.context, fragment.videoInfo, fragment.comments);
        fragment.commentAdapter.setListener(new FragmentCommentItemListener(fragment));
        fragment.commentList.setAdapter(fragment.commentAdapter);
        fragment.playUrl = fragment.videoInfo.videoUrl;
        fragment.player.setPlayUrl(fragment.playUrl);
        fragment.player.restart();
        fragment.apiClient.requestVideoInfo(fragment, fragment.videoInfo.videoId, new FragmentVideoInfoRequestListener(fragment, fragment.context, false));
        fragment.showLoading();
        fragment.page = 1;
        fragment.loadComments(fragment.page);
    }

    /**
     * Follows the video's author by authorUid, showing loading until the listener responds.
     */
    static void followAuthor(GsdVideoPlayerFragment fragment) {
        fragment.showLoading();
        SocialApiClient.getInstance(fragment.context).followUser(fragment.tag, fragment.videoInfo.authorUid, new FragmentFollowRequestListener(fragment, fragment.context));
    }

    /**
     * Counterpart of followAuthor; deletes the author as a friend using the same uid.
     */
    static void unfollowAuthor(GsdVideoPlayerFragment fragment) {
        fragment.showLoading();
        SocialApiClient.getInstance(fragment.context).deleteFriend(fragment.tag, fragment.videoInfo.authorUid, new FragmentUnfollowRequestListener(fragment, fragment.context));
    }
}
