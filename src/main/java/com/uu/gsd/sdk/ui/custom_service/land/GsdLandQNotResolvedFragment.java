/*
 * Shows a paged list of questions (the class comment calls it the unresolved list) in a
 * pull-to-refresh view, ten items per request. onContentReady creates the backing list and
 * EvaluaAdapter, requests the first page with type 0, and sends a second request with type 1 to
 * NotResolvedCountListener. A local broadcast receiver is registered in onCreateView and removed
 * in onDestroy. The static helpers take the fragment as an argument so code in the same package
 * can start a load or reset the page counter.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.EvaluaAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.ui.custom_service.QuestionNotResolveFragment;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 未解决列表
 */
public class GsdLandQNotResolvedFragment extends BaseFragment {
    /**
     * Log tag taken from QuestionNotResolveFragment's simple name, not from this class.
     */
    static final String TAG = QuestionNotResolveFragment.class.getSimpleName();

    RefreshListView listView;
    EvaluaAdapter adapter;
    List items;
    /**
     * Page number sent with every request, starting at 1; requests use this field rather than the
     * page argument of loadQuestions.
     */
    int pageIndex = 1;
    int offset = 0;

    int selectedIndex = -1;

    /**
     * Created with the fragment, so it already exists when onCreateView registers it.
     */
    private BroadcastReceiver refreshReceiver = new NotResolvedStatusReceiver(this);

    static void loadPage(GsdLandQNotResolvedFragment fragment, int page, boolean showProgress) {
        fragment.loadQuestions(page, false);
    }

    /**
     * Sets pageIndex back to 1 and returns 1 whatever page is passed.
     */
    static int resetPageIndex(GsdLandQNotResolvedFragment fragment, int page) {
        fragment.pageIndex = 1;
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context,
                NPStringFog.decode("")),
                container,
                false);
        // Registered on each view creation and removed only in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,
                new IntentFilter(NPStringFog.decode("")));
        listView = (RefreshListView) findView(NPStringFog.decode(""));
        listView.setOnItemClickListener(new NotResolvedItemClickListener(this));
        listView.setOnRefreshListener(new NotResolvedRefreshListener(this));
        listView.setOnFooterLoadListener(new NotResolvedLoadMoreListener(this));
        return contentView;
    }

    /**
     * Returns at once while a load is running, so overlapping refresh and load-more requests are
     * dropped, not queued. Page 1 clears items first, so a refresh replaces the list; other pages
     * keep the rows already there.
     */
    private void loadQuestions(final int mergedPage, final boolean showProgress) {
        if (isLoading()) {
            return;
        }
        if (showProgress) {
            showLoading();
        }
        if (mergedPage == 1) {
            items.clear();
        }
        ApiClient3.getInstance(context).queryQuestions(this,
                0,
                pageIndex,
                10,
                new NotResolvedListListener(this, context));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected final void onContentReady() {
        // items and the adapter are created here, after onCreateView, so loadQuestions must not
        // run before this point because it clears items.
        items = new ArrayList();
        adapter = new EvaluaAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        pageIndex = 1;
        loadQuestions(pageIndex, true);
        // A second request, type 1, goes to NotResolvedCountListener; it skips the isLoading check
        // and runs alongside the first.
        ApiClient3.getInstance(context).queryQuestions(this,
                1,
                pageIndex,
                10,
                new NotResolvedCountListener(this, context));
    }
}
