/*
 * Shows one suggestion and its replies in a paged RefreshListView through TopicHeaderAdapter. The
 * adapter is given the header object suggestData and the reply list. The suggestion id is read
 * from the fragment arguments once content is ready, then loadSuggestDetail fetches it. The static
 * sendReply and updateSuggest helpers let the click listener classes post a reply or an update for
 * that same id, each showing the loading indicator first.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TopicHeaderAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.data.ProgramInfo;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class SuggestDetailFragment extends BaseFragment {

    RefreshListView listView;
    TopicHeaderAdapter adapter;
    /**
     * Created at construction so the adapter receives a non-null header object in initViews.
     */
    ProgramInfo suggestData = new ProgramInfo();
    List items = new ArrayList();
    String suggestId;
    int page = 1;
    private View submitView;

    @Override
    protected final String getLayoutName() {
        return NPStringFog.decode("");
    }

    @Override
    protected final void initViews() {
        super.initViews();

        TextView tvTitle = (TextView) findView(NPStringFog.decode(""));
        tvTitle.setText(MR.getStringByName(context, NPStringFog.decode("")));

        submitView = findView(NPStringFog.decode(""));

        listView = (RefreshListView) findView(NPStringFog.decode(""));
        // The adapter receives these exact instances of the reply list and header object.
        adapter = new TopicHeaderAdapter(context, items, suggestData);
        listView.setAdapter(adapter);

        findView(NPStringFog.decode("")).setOnClickListener(new SuggestDetailClickListener(this));

        adapter.setDetailActionListener(new SuggestItemActionListener(this));

        listView.setOnFooterLoadListener(new SuggestPageLoadListener(this));

        submitView.setOnClickListener(new SuggestReplyClickListener(this));

        adapter.setOnImageClickListener(new SuggestImageClickListener(this));

        // 设置头像的点击事件
        adapter.setOnHeadClickListener(new SuggestHeadClickListener(this));
        
        adapter.setOnMoreClickListener(new SuggestPraiseClickListener(this));
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        ensureLoadingHelper();
    }

    /**
     * Reads the id again from the arguments on each call. Without arguments, the previous value
     * (possibly null) is kept and the request is still sent.
     */
    final void ensureLoadingHelper() {
        Bundle args = getArguments();
        if (args != null) {
            suggestId = args.getString(NPStringFog.decode(""));
        }
        showLoading();
        ApiClient3.getInstance(context).loadSuggestDetail(this, suggestId, new SuggestDetailLoadListener(this, context));
    }

    /**
     * Static so helper classes can trigger a reply. The view and content are handed to the
     * response listener.
     */
    static void sendReply(SuggestDetailFragment fragment, String content, View view) {
        fragment.showLoading();
        ApiClient3.getInstance(fragment.context).replySuggest(fragment, fragment.suggestId, content,
                new SuggestReplySubmitListener(fragment, fragment.context, view, content));
    }

    /**
     * The type is forwarded unchanged to updateSuggest for the current suggestion.
     */
    static void updateSuggest(SuggestDetailFragment fragment, int type) {
        fragment.showLoading();
        ApiClient3.getInstance(fragment.context).updateSuggest(fragment, fragment.suggestId, type,
                new SuggestUpdateListener(fragment, fragment.context));
    }
}
