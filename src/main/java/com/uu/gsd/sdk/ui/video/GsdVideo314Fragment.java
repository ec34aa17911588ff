/*
 * Shows the detail screen for one video and its comment list. onCreateView finds the views, adds a
 * header to the list, sizes the cover from the display width, builds two animators and wires the
 * listeners, then asks ApiClient for the detail of topicId. That request is tagged with topicId
 * plus sortOrder, and switchTopic cancels by the same tag before it reloads, so both places must
 * build the tag the same way. The static helpers take the fragment explicitly and read or write
 * its package-visible fields. loadPage needs videoDetail to be set, and sendVideoAction and
 * sendVideoRequest also need its videoInfo.
 */
package com.uu.gsd.sdk.ui.video;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.adapter.GameStageAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.client.RequestManager;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.VideoDetailData;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.EmojSelectView;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * description: 视频详情
 */
public class GsdVideo314Fragment extends BaseFragment {

    //main content
    RefreshListView listView;
    GsdNetworkImageView banner;

    GsdNetworkImageView coverImage;

    TextView titleText;
    TextView timeText;
    LinearLayout tagContainer;

    //head view
    GsdNetworkImageView authorAvatar;
    TextView authorName;
    TextView introText;
    TextView extraText;

    TextView likeCountText;
    TextView commentCountText;

    TextView sourceText;
    ImageView sourceIcon;

    EditText commentInput;
    TextView playCountText;

    private View likeButton;
    private View followButton;
    private View commentButton;
    View collectButton;
    private View downloadButton;

    //emoji picker
    private EmojSelectView emojiPicker;

    View panelView;
    RelativeLayout.LayoutParams panelParams;
    ValueAnimator slideInAnimator;
    ValueAnimator fadeInAnimator;

    /**
     * Cover height in pixels, set in onCreateView from the display width; listHeight is derived
     * from it.
     */
    int coverHeight;
    /**
     * Display height minus 64dp minus coverHeight, worked out once in onCreateView.
     */
    int listHeight;
    int pageSize;

    boolean isLoading = false;
    /**
     * Page counter that starts at 1; resetPageIndex and switchTopic both put it back to 1.
     */
    int pageIndex = 1;

    /**
     * Tag labels read by showTags, which shows only the first six.
     */
    List tagNames = new ArrayList();
    /**
     * Backing list handed to commentAdapter, so whatever this list holds is what the comment list
     * shows.
     */
    List comments = new ArrayList();

    GameStageAdapter commentAdapter;

    VideoGridPopupWindow commentHelper;

    /**
     * Detail of the current video; loadPage, showAuthorInfo, sendVideoAction and sendVideoRequest
     * all read it.
     */
    VideoDetailData videoDetail;

    /**
     * Current topic; together with sortOrder it forms the request tag used for loading and for
     * cancelling.
     */
    String topicId;

    /**
     * Ordering key appended to topicId in the request tag and passed to viewThread for paging.
     */
    String sortOrder = NPStringFog.decode("");

    /**
     * Attached to the cover image by showVideoInfo before the cover URL is set.
     */
    ImageLoader.ImageListener imageListener = new CoverImageListener(this);

    /**
     * The argument i is ignored; the page index always becomes 1 and 1 is returned.
     */
    static int resetPageIndex(GsdVideo314Fragment fragment, int i) {
        fragment.pageIndex = 1;
        return 1;
    }

    /**
     * Static bridge that lets other classes call the private loadComments.
     */
    static void loadCommentsFor(GsdVideo314Fragment fragment, String topicId) {
        fragment.loadComments(topicId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

        listView = (RefreshListView) findView(NPStringFog.decode(""));
        banner = (GsdNetworkImageView) findView(NPStringFog.decode(""));

        coverImage = (GsdNetworkImageView) findView(NPStringFog.decode(""));

        likeButton = findView(NPStringFog.decode(""));
        followButton = findView(NPStringFog.decode(""));

        titleText = (TextView) findView(NPStringFog.decode(""));
        timeText = (TextView) findView(NPStringFog.decode(""));
        tagContainer = (LinearLayout) findView(NPStringFog.decode(""));


        // The header is inflated without a parent and then attached to the list below.
        View headView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);

        // The header goes on before setAdapter further down, which older ListView versions
        // require.
        listView.addHeaderView(headView);

        authorAvatar = (GsdNetworkImageView) findView(NPStringFog.decode(""));
        authorName = (TextView) findView(NPStringFog.decode(""));
        introText = (TextView) findView(NPStringFog.decode(""));
        extraText = (TextView) findView(NPStringFog.decode(""));
        likeCountText = (TextView) findView(NPStringFog.decode(""));
        commentCountText = (TextView) findView(NPStringFog.decode(""));
        downloadButton = findView(NPStringFog.decode(""));
        sourceText = (TextView) findView(NPStringFog.decode(""));
        sourceIcon = (ImageView) findView(NPStringFog.decode(""));
        commentButton = findView(NPStringFog.decode(""));
        commentInput = (EditText) findView(NPStringFog.decode(""));
        playCountText = (TextView) findView(NPStringFog.decode(""));
        collectButton = findView(NPStringFog.decode(""));

        emojiPicker = (EmojSelectView) findView(NPStringFog.decode(""));
        panelView = findView(NPStringFog.decode(""));
        // Binds the picker to the comment field so chosen emoji are entered into that field.
        emojiPicker.setEditText(commentInput);

        // The adapter shares the comments list rather than holding its own data.
        commentAdapter = new GameStageAdapter(context, comments);
        commentAdapter.setNoBackground(true);

        listView.setAdapter(commentAdapter);

        //calculate video height
        coverHeight = (int)((SdkSession.getInstance().getDisplayWidth() - DisplayUtil.dpToPx(context, 25)) * 0.5202312f);
        // The cast needs the view's parent to be a RelativeLayout; the params are changed and then
        // set back so the new height is applied.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findView(NPStringFog.decode("")).getLayoutParams();
        params.height = coverHeight;

        findView(NPStringFog.decode("")).setLayoutParams(params);

        // For example, at 1920px height and density 3: 1920 - 192 - 522 = 1206.
        listHeight = SdkSession.getInstance().getDisplayHeight() - DisplayUtil.dpToPx(context, 64) - coverHeight;

        // The panel's params are cached only once, so a later onCreateView keeps the first ones.
        if(panelParams == null)
            panelParams = (RelativeLayout.LayoutParams) panelView.getLayoutParams();


        // Produces values from -1 to 0 and passes each frame to the show-panel listener.
        slideInAnimator = ValueAnimator.ofFloat(-1f, 0f);
        slideInAnimator.addUpdateListener(new ShowPanelAnimListener(this));

        // Produces values from 0 to 1 for the hide-panel listener.
        fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.addUpdateListener(new HidePanelAnimListener(this));

        commentButton.setOnClickListener(new CommentButtonClickListener(this));
        commentInput.addTextChangedListener(new SearchTextWatcher(this));


        followButton.setOnClickListener(new DropdownClickListener(this));
        collectButton.setOnClickListener(new SearchClickListener(this));
        likeCountText.setOnClickListener(new VideoActionClickListener(this));
        playCountText.setOnClickListener(new VideoOptionClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener2(this));
        likeButton.setOnClickListener(new ShareClickListener(this));
        coverImage.setOnClickListener(new CoverClickListener(this));
        listView.setOnRefreshListener(new CommentRefreshListener(this));
        listView.setOnFooterLoadListener(new CommentLoadMoreListener(this));



        // The first load uses whatever topicId holds when the view is created.
        loadComments(topicId);
        return contentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }


    /**
     * The parameter shadows the field. The tag is built from the field this.topicId, while the
     * request uses the parameter. Callers in this class pass the field, so the two match.
     */
    private void loadComments(String topicId){
        showLoading();
        ApiClient.getInstance(context).getVideoDetail(this.topicId + sortOrder, topicId, new VideoDetailRequestListener(this, context, topicId));
    }
    
    /**
     * Needs videoDetail to be set, because its threadId is read. The page number goes to
     * viewThread as a string, and the listener receives it as an int.
     */
    public final void loadPage(int gotoPageIndex){

        int capture_gotoPageIndex = Integer.valueOf(gotoPageIndex);

        ForumClient.getInstance(context).viewThread(this, false, videoDetail.threadId, gotoPageIndex+"", sortOrder, new PageResponseListener(this, context, capture_gotoPageIndex));
    }

    /**
     * Does nothing when the detail has no videoInfo. Otherwise it fills the cover, title, view
     * count and play count, then chooses one of two like backgrounds from the praised flag.
     */
    static void showVideoInfo(GsdVideo314Fragment fragment, VideoDetailData detail) {
        GsdVideoInfo info = detail.videoInfo;
        if (info != null) {
            fragment.coverImage.setImageLoaderListener(fragment.imageListener);
            fragment.coverImage.setTopicListImageUrl(info.coverUrl);
            fragment.titleText.setText(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), detail.title));
            fragment.timeText.setText(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), GsdVideoInfo.formatCount(info.viewCount)));
            fragment.playCountText.setText(GsdVideoInfo.formatCount(info.playCount));
            // The early return keeps the second background from overwriting the first.
            if (detail.videoInfo.praised) {
                fragment.likeCountText.setBackgroundDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
                return;
            }
            fragment.likeCountText.setBackgroundDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
        }
    }

    /**
     * Needs both videoDetail and its videoInfo. The intro block is only made visible here, never
     * hidden, so it stays visible after a later detail that has no intro.
     */
    static void showAuthorInfo(GsdVideo314Fragment fragment) {
        if (fragment.videoDetail != null && fragment.videoDetail.videoInfo != null) {
            fragment.authorAvatar.setTopicListImageUrl(fragment.videoDetail.videoInfo.authorAvatarUrl);
            fragment.authorName.setText(fragment.videoDetail.videoInfo.authorName);
            if (!TextUtils.isEmpty(fragment.videoDetail.intro) && !TextUtils.isEmpty(fragment.videoDetail.intro)) {
                fragment.findView(NPStringFog.decode("")).setVisibility(View.VISIBLE);
                fragment.introText.setText(fragment.videoDetail.intro);
                fragment.extraText.setText(fragment.videoDetail.extra);
            }
        }
    }

    //at most six tags in one row
    static void showTags(GsdVideo314Fragment fragment) {
        // Each tag is a square sized so that six fit in one row. For example, at 1080px width and
        // density 3: (1080 - 111) / 6 - 15 = 146.5, truncated to 146px, plus a 15px right margin.
        int size = (int) ((SdkSession.getInstance().getDisplayWidth() - DisplayUtil.dpToPx(fragment.context, 37.0f)) / 6.0f
                - DisplayUtil.dpToPx(fragment.context, 5.0f));
        // All tag views share this one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = DisplayUtil.dpToPx(fragment.context, 5.0f);
        // An empty list adds no views. Tags are appended without removing the existing children of
        // tagContainer.
        int count = Math.min(6, fragment.tagNames.size());
        for (int i = 0; i < count; i++) {
            TextView tagView = new TextView(fragment.context);
            tagView.setTextColor(Color.parseColor(NPStringFog.decode("")));
            tagView.setTextSize(14.0f);
            tagView.setBackgroundDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
            tagView.setGravity(Gravity.CENTER);
            tagView.setText((CharSequence) fragment.tagNames.get(i));
            fragment.tagContainer.addView(tagView, params);
            // Each tag gets its own DropdownClickListener, wrapped in a TagClickListener.
            tagView.setOnClickListener(new TagClickListener(new DropdownClickListener(fragment)));
        }
    }

    /**
     * A topicId equal to the current one does nothing, and the argument must not be null. The old
     * tag is cancelled before sortOrder or topicId change; doing it afterwards would cancel the
     * wrong tag.
     */
    static void switchTopic(GsdVideo314Fragment fragment, String topicId) {
        if (!topicId.equals(fragment.topicId)) {
            RequestManager.getInstance(fragment.context).getRequestQueue().cancelAll(fragment.topicId + fragment.sortOrder);
            // When sortOrder equals the given value, it is replaced and the source icon and text
            // are updated to match.
            if (fragment.sortOrder.equals(NPStringFog.decode(""))) {
                fragment.sortOrder = NPStringFog.decode("");
                fragment.sourceIcon.setImageResource(MR.getIdByDrawableName(fragment.context, NPStringFog.decode("")));
                fragment.sourceText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
            }
            // Paging restarts at 1 for the new topic before its detail is loaded.
            fragment.pageIndex = 1;
            fragment.topicId = topicId;
            fragment.loadComments(fragment.topicId);
        }
    }

    /**
     * The custom event 198 is reported on every call. The reply is sent only when both threadId
     * and message are non-empty; otherwise nothing else happens and no loading indicator is shown.
     */
    static void sendComment(GsdVideo314Fragment fragment, String threadId, String message) {
        GsdSdkHelper.reportCustomEvent(198, null);
        if (!TextUtils.isEmpty(threadId) && !TextUtils.isEmpty(message)) {
            fragment.showLoading();
            ForumClient.getInstance(fragment.context).replyThread(fragment, threadId, null, message, null, new CommentSendListener(fragment, fragment.context));
            return;
        }
    }

    /**
     * Needs videoDetail and its videoInfo to be set; the video's videoId goes to sendVideoAction.
     */
    static void sendVideoAction(GsdVideo314Fragment fragment) {
        fragment.showLoading();
        ApiClient.getInstance(fragment.context).sendVideoAction(fragment, fragment.videoDetail.videoInfo.videoId, new VideoActionResponseListener(fragment, fragment.context));
    }

    /**
     * Same precondition as sendVideoAction, but it sends the relatedId.
     */
    static void sendVideoRequest(GsdVideo314Fragment fragment) {
        fragment.showLoading();
        ApiClient.getInstance(fragment.context).sendVideoRequest(fragment, fragment.videoDetail.videoInfo.relatedId, new VideoRequestResponseListener(fragment, fragment.context));
    }
}
