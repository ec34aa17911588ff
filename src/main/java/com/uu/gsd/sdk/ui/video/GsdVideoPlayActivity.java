/*
 * Plays a single video in its own activity, with a comment list and a comment panel that can
 * replace or overlay the player. onCreate wires the views and listeners. It then takes the video
 * either from a serialized extra, shown at once through showVideoInfo, or by requesting its
 * details by id. Player lifecycle calls mirror the activity's own. The static helpers take the
 * activity as an argument and act on its fields. Back press first restores the player view when
 * the comment or error view is showing, and only otherwise leaves with result code 1.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TopicListAdapter2;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.exoplayer.GsdVideoPlayer;
import com.uu.gsd.sdk.view.CircularImage;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdVideoPlayActivity extends BaseActivity {

    /**
     * Every lifecycle callback below checks this for null before forwarding to it.
     */
    GsdVideoPlayer player;
    View playerContainer;

    TextView titleView, subtitleView;
    TextView viewCountView, likeCountView, commentCountView;
    View downloadButton, shareButton;
    private View commentButton, likeButton;
    private View progressView;
    View commentPanel, errorView;
    EditText commentInput;
    private View loadingView;
    RefreshListView commentList;
    TopicListAdapter2 adapter;
    /**
     * The same list object is handed to the adapter in onCreate, so the adapter shows whatever is
     * stored in it; showComments treats an empty list as nothing loaded yet.
     */
    List comments;
    /**
     * Page number used for comment requests; it is 1 from onCreate onward and can be reset to 1 by
     * setPageToFirst.
     */
    int page;

    ApiClient apiClient;

    GsdVideoInfo videoInfo;

    /**
     * Returned with result code 1 when the activity is left through back press.
     */
    Intent resultIntent;
    int counter = 0;

    // Resets paging to the first page; the passed value is ignored
    static int setPageToFirst(GsdVideoPlayActivity activity, int value) {
        activity.page = 1;
        return 1;
    }

    /**
     * Static forwarder so code outside this class can reach the private setTitleText.
     */
    static void setTitleTextOf(GsdVideoPlayActivity activity, String text) {
        activity.setTitleText(text);
    }

    static void loadCommentsOf(GsdVideoPlayActivity activity, int page) {
        activity.loadComments(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated without a parent and attached only by setContentView at the
        // end of onCreate.
        mRootView = LayoutInflater.from(this).inflate(MR.getIdByLayoutName(mContext, NPStringFog.decode("")), null);

        playerContainer = $(NPStringFog.decode(""));
        playerContainer.setVisibility(View.VISIBLE);
        player = (GsdVideoPlayer) $(NPStringFog.decode(""));
        player.setOrientationIconVisible(View.GONE);
        $(NPStringFog.decode("")).setOnClickListener(new PlayActivityBackClickListener(this));
        titleView = (TextView) $(NPStringFog.decode(""));
        subtitleView = (TextView) $(NPStringFog.decode(""));
        downloadButton = $(NPStringFog.decode(""));
        shareButton = $(NPStringFog.decode(""));
        progressView = $(NPStringFog.decode(""));
        progressView.setVisibility(View.GONE);
        commentButton = $(NPStringFog.decode(""));
        likeButton = $(NPStringFog.decode(""));

        titleView.setOnClickListener(new PlayActivityClickListener(this));
        downloadButton.setOnClickListener(new PlayActivityTitleClickListener(this));
        shareButton.setOnClickListener(new PlayActivityToggleClickListener(this));
        commentButton.setOnClickListener(new DownloadClickListener(this));
        likeButton.setOnClickListener(new PlayActivityBackClickListener(this));

        commentPanel = $(NPStringFog.decode(""));
        // Both overlays start hidden; onBackPressed uses their visibility to decide between
        // restoring the player and leaving.
        commentPanel.setVisibility(View.GONE);
        commentInput = (EditText) $(NPStringFog.decode(""));
        loadingView = $(NPStringFog.decode(""));
        loadingView.setOnClickListener(new PlayActivityMoreClickListener(this));

        apiClient = ApiClient.getInstance(mContext);
        errorView = $(NPStringFog.decode(""));
        errorView.setVisibility(View.GONE);
        commentList = (RefreshListView) $(NPStringFog.decode(""));
        commentList.setOnRefreshListener(new PlayActivityRefreshListener(this));
        commentList.setOnFooterLoadListener(new PlayActivityLoadMoreListener(this));
        // The adapter keeps this list, so it must be created before the adapter and never replaced
        // afterwards.
        comments = new ArrayList();
        adapter = new TopicListAdapter2(mContext, comments);
        commentList.setAdapter(adapter);

        $(NPStringFog.decode("")).setOnClickListener(new ReplyClickListener(this));
        adapter.setListener(new PlayActivityItemClickListener(this));

        player.setOnHandlePlayerEvent(new PlayerStateListener(this));
        page = 1;
        resultIntent = new Intent();
        Intent intent = this.getIntent();
        // showVideoInfo dereferences videoInfo, so it runs only when the extra holds one. With no
        // serialized info and an empty id, nothing is loaded and the screen stays blank.
        if (intent != null) {
            videoInfo = (GsdVideoInfo) intent.getSerializableExtra(NPStringFog.decode(""));
            if (videoInfo == null) {
                String videoId = intent.getStringExtra(NPStringFog.decode(""));
                if (!TextUtils.isEmpty(videoId)) {
                    showProcee();
                    ApiClient.getInstance(mContext).requestVideoDetail(this, videoId, new PlayActivityDetailRequestListener(this, mContext, videoId));
                }
            } else {
                showVideoInfo();
            }
        }

        setContentView(mRootView);
    }

    /**
     * Returns to the playing state that showComments and toggleCommentPanel leave. It restarts the
     * player and hides both overlays.
     */
    final void resetPlayer() {
        player.restart();
        errorView.setVisibility(View.GONE);
        commentPanel.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);
    }

    final void showVideoInfo() {
        // Both buttons are disabled once the video is already praised, and stay enabled otherwise.
        downloadButton.setEnabled(!videoInfo.isPraised);
        shareButton.setEnabled(!videoInfo.isPraised);
        String url = videoInfo.videoUrl;

        player.setPlayUrl(url);
        player.restart();

        // These count views are looked up here rather than in onCreate, so they stay null until
        // video info has been shown.
        viewCountView = (TextView) $(NPStringFog.decode(""));
        viewCountView.setText(GsdVideoInfo.formatCount(videoInfo.playCount));
        likeCountView = (TextView) $(NPStringFog.decode(""));
        likeCountView.setText(GsdVideoInfo.formatCount(videoInfo.playCount));
        commentCountView = (TextView) $(NPStringFog.decode(""));
        commentCountView.setText(GsdVideoInfo.formatCount(videoInfo.praiseCount));
        setTitleText(videoInfo.getTitle());
        CircularImage image = (CircularImage) $(NPStringFog.decode(""));
        image.setHeadImageUrl(videoInfo.headImageUrl);
        // After the player starts with the known data, the video info is requested again by id.
        apiClient.requestVideoInfo(this, videoInfo.videoId, new PlayActivityInfoRequestListener(this, mContext, false));
    }

    private void setTitleText(String text) {
        titleView.setText(text);
        subtitleView.setText(text);
    }

    /**
     * Shows the progress view, then requests the given page as a string. The listener is told
     * which page it asked for. videoInfo must already be set.
     */
    void loadComments(int page) {
        showProcee();
        apiClient.requestComments(this, videoInfo.videoId, String.valueOf(page), new PlayActivityCommentsRequestListener(this, mContext, page));
    }

    @Override
    public void onBackPressed() {
        // isShown is true only when the view and all its ancestors are visible, so a hidden parent
        // also counts as not showing.
        if (errorView.isShown() || commentPanel.isShown()) {
            resetPlayer();
            return;
        } else {
            super.onBackPressed();
            setResult(1, resultIntent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (player != null) {
            // The player receives the new intent directly; the activity's own videoInfo is not
            // updated here.
            player.resetWithIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null)
            player.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null)
            player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null)
            player.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null)
            player.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null)
            player.onDestroy();
    }

    /**
     * Suspends playback, shows the error view in place of the player container and closes the
     * comment panel. Comments are requested only while the list is empty. For example, on first
     * open with page 1, this calls loadComments(1); later calls just show the existing list.
     */
    static void showComments(GsdVideoPlayActivity activity) {
        if (activity.player != null) {
            activity.player.suspend();
        }
        activity.errorView.setVisibility(View.VISIBLE);
        activity.playerContainer.setVisibility(View.GONE);
        if (activity.commentPanel.isShown()) {
            activity.commentPanel.setVisibility(View.GONE);
        }
        // Load the first page only when nothing has been loaded yet
        if (activity.comments == null || activity.comments.size() == 0) {
            activity.loadComments(activity.page);
        }
    }

    /**
     * Already-praised videos send no request, and the progress view appears only when a request is
     * actually sent.
     */
    static void praiseVideo(GsdVideoPlayActivity activity) {
        if (!activity.videoInfo.isPraised) {
            activity.showProcee();
            activity.apiClient.praiseVideo(activity, activity.videoInfo.videoId, new PlayActivityPraiseRequestListener(activity, activity.mContext));
        }
    }

    /**
     * Alternates the panel. When visible, it is hidden and playback restarts; when hidden, it is
     * shown and playback is suspended.
     */
    static void toggleCommentPanel(GsdVideoPlayActivity activity) {
        if (activity.commentPanel.isShown()) {
            activity.commentPanel.setVisibility(View.GONE);
            activity.player.restart();
            return;
        }
        activity.commentPanel.setVisibility(View.VISIBLE);
        activity.player.suspend();
    }

    static void sendComment(GsdVideoPlayActivity activity) {
        String text = activity.commentInput.getText().toString();
        // Empty input sends nothing and shows no progress.
        if (!TextUtils.isEmpty(text)) {
            activity.showProcee();
            activity.apiClient.sendComment(activity, activity.videoInfo.videoId, text, new PlayActivitySendCommentListener(activity, activity.mContext));
        }
    }

}
