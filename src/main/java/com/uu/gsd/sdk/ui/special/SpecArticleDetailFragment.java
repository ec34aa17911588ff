/*
 * Shows an article with its comment list and lets the reader share it, open linked topics and add
 * a comment. onCreateView builds the header, the list, a hidden bottom bar and a hidden comment
 * panel, and attaches their listeners. onActivityCreated reads the article id and requests the
 * article detail, while loadComments fetches pages of comments. The listeners call the static
 * helpers: share and openTopic act on the loaded article, and openCommentAdd opens a comment form
 * wired to reload the comments. The hide/show pair slides the comment panel with animations that
 * cancel each other.
 */
package com.uu.gsd.sdk.ui.special;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TopicDetailAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;
import com.uu.gsd.sdk.util.ShareHelper;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;

import obfuse.NPStringFog;

public class SpecArticleDetailFragment extends BaseFragment {
    private TextView titleView;
    TextView countView;
    private ImageView backButton;
    private ImageView coverView;
    RefreshListView listView;
    TopicDetailAdapter articleAdapter;
    LinearLayout bottomBar;
    View commentPanel;
    TopicInfo articleInfo;
    /**
     * Set true by ArticleRefreshListener just before it reloads the comments.
     */
    boolean loading;
    int articleId;
    int pendingCount;
    /**
     * Current comment page. It is set to 1 when the article loads and again when comments are
     * reloaded.
     */
    int page = 0;
    int pageSize = 4;
    /**
     * Passed to the comment form, where it becomes replyTo.
     */
    String tagName;
    String articleTitle;
    /**
     * Both animator sets are kept so each slide direction can cancel the other's running
     * animation.
     */
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;

    public SpecArticleDetailFragment() {
        new ScrollTouchListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
        TextView text = (TextView) findView(NPStringFog.decode(""));
        text.setText(MR.getStringByName(context, NPStringFog.decode("")));
        backButton = (ImageView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        bottomBar = (LinearLayout) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        coverView = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        titleView = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        countView = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        countView.setText(MR.getStringByName(context, NPStringFog.decode("")));
        coverView.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
        listView = (RefreshListView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        commentPanel = findView(NPStringFog.decode(""));
        titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
        commentPanel.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        articleAdapter = new TopicDetailAdapter(context);
        listView.setAdapter(articleAdapter);
        backButton.setOnClickListener(new ArticleBackClickListener(this));
        bottomBar.setOnClickListener(new ShareClickListener(this));
        articleAdapter.setTopicLinkListener(new TopicLinkListener(this));
        commentPanel.setOnClickListener(new ActionClickListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnFooterLoadListener(new LoadMoreListener(this));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, articleId stays 0 and that id is still requested.
        Bundle data = getArguments();
        if (data != null) {
            articleId = data.getInt(NPStringFog.decode(""));
        }
        showLoading();
        // The page counter is reset to 1 alongside the detail request.
        page = 1;
        ApiClient.getInstance(context).loadArticleDetail(this, articleId,
        		new ArticleDetailRequestListener(this, context));
    }

    /**
     * Shows the loading indicator and requests one page of comments for the given id. The page
     * parameter shadows the field, so callers pass the field explicitly, as ArticleRefreshListener
     * does. r is handed unchanged to ArticleListRequestListener, and ArticleRefreshListener passes
     * 0.
     */
    public final void loadComments(int id, int page, int r) {
        showLoading();
        ApiClient.getInstance(context).loadComments(this, String.valueOf(id), String.valueOf(page),
        		new ArticleListRequestListener(this, context, r));
    }

    static void share(SpecArticleDetailFragment fragment) {
        // Nothing happens until the article detail is loaded into articleInfo, nor when the
        // article has no share URL.
        if (fragment.articleInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(fragment.articleInfo.shareUrl)) {
            ShareHelper.getInstance();
            Bundle bundle = ShareHelper.buildShareBundle(fragment.articleInfo.shareTitle,
                    fragment.articleInfo.shareUrl, fragment.articleInfo.shareIconUrl);
            // A null bundle skips sharing.
            if (bundle != null) {
                ShareHelper.getInstance().share(fragment.context, bundle, fragment.countView,
                        new ShareResultListener(fragment), false, 1);
            }
        }
    }

    static void openTopic(SpecArticleDetailFragment fragment, String topicId) {
        // A null or empty topic id is ignored. Otherwise the topic page is pushed with the id as
        // its argument.
        if (!TextUtils.isEmpty(topicId)) {
            GsdTopicDetailFragment topicFragment = new GsdTopicDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(NPStringFog.decode(""), topicId);
            topicFragment.setArguments(bundle);
            fragment.addFragment(topicFragment);
        }
    }

    /**
     * The form gets the article id and tagName as arguments, plus an ArticleRefreshListener, so a
     * successful submit reloads this page's comments from page 1.
     */
    static void openCommentAdd(SpecArticleDetailFragment fragment) {
        SpecArticleCommentAddFragment commentFragment = new SpecArticleCommentAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(NPStringFog.decode(""), fragment.articleId);
        bundle.putString(NPStringFog.decode(""), fragment.tagName);
        commentFragment.setArguments(bundle);
        commentFragment.setRefreshListener(new ArticleRefreshListener(fragment));
        fragment.addFragment(commentFragment);
    }

    // Slides the comment panel down out of view
    static void hideCommentPanel(SpecArticleDetailFragment fragment) {
        // A running show animation is cancelled first, so the two never drive the panel at the
        // same time.
        if (fragment.showAnimator != null && fragment.showAnimator.isRunning()) {
            fragment.showAnimator.cancel();
        }
        // A hide that is already running is left alone, so repeated calls don't restart it.
        if (fragment.hideAnimator == null || !fragment.hideAnimator.isRunning()) {
            fragment.hideAnimator = new AnimatorSet();
            // Starts from the current translation and ends at the panel's own height. For example,
            // a 120px-tall panel at 40 animates from 40 to 120 over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.commentPanel, NPStringFog.decode(""),
                    fragment.commentPanel.getTranslationY(), fragment.commentPanel.getHeight());
            ArrayList<Animator> list = new ArrayList<>();
            list.add(animator);
            fragment.hideAnimator.setDuration(300L);
            fragment.hideAnimator.playTogether(list);
            fragment.hideAnimator.start();
        }
    }

    // Slides the comment panel back to its resting position
    static void showCommentPanel(SpecArticleDetailFragment fragment) {
        // This mirrors hideCommentPanel: a running hide is cancelled first.
        if (fragment.hideAnimator != null && fragment.hideAnimator.isRunning()) {
            fragment.hideAnimator.cancel();
        }
        if (fragment.showAnimator == null || !fragment.showAnimator.isRunning()) {
            fragment.showAnimator = new AnimatorSet();
            // Animates from the current translation back to 0. For example, a fully hidden 120px
            // panel goes from 120 to 0 over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.commentPanel, NPStringFog.decode(""),
                    fragment.commentPanel.getTranslationY(), 0.0F);
            ArrayList<Animator> list = new ArrayList<>();
            list.add(animator);
            fragment.showAnimator.setDuration(300L);
            fragment.showAnimator.playTogether(list);
            fragment.showAnimator.start();
        }
    }
}
