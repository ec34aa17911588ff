/*
 * Shows the user's resolved questions as a paged, refreshable list and lets them rate each answer.
 * Rows live in `items`, a list shared with EvaluaAdapter. loadPage empties it when page 1 is
 * requested, then asks ApiClient3 for a page of 10 rows, and QuestionResolvedLoadListener handles
 * the result. When the adapter reports a rating click, onClickEvalua records the row's id. A
 * "satisfied" rating is submitted at once, while any other rating first opens an EvaluationDialog,
 * whose submit comes back through onSubmitEvalution. A local broadcast receiver is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.EvaluaAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.data.DownloadItem;
import com.uu.gsd.sdk.listener.GsdEvaluationListener;
import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * Acts both as the adapter's evaluation listener and as the dialog's submit listener, so both
 * kinds of callback end up in submitEvaluation.
 */
public class QuestionResolvedFragment extends BaseTabFragment implements GsdEvaluationListener, GsdOnDialogClickListener {

    RefreshListView listView;
    EvaluaAdapter adapter;
    /**
     * This is the same list instance handed to EvaluaAdapter, so clearing or filling it changes
     * what the list shows.
     */
    List items;
    private String selectedId; // 当前点击的item id
    int page = 1;
    int startIndex = 0;
    /**
     * While it keeps this value, the page > lastPage check in loadPage can never be true.
     */
    int lastPage = Integer.MAX_VALUE;

    int pendingPosition = -1;
    private BroadcastReceiver refreshReceiver = new QuestionResolvedReceiver(this);

    /**
     * Static entry point for the listener classes; it loads the given page with the loading
     * indicator off.
     */
    static void requestPage(QuestionResolvedFragment fragment, int page, boolean showLoading) {
        fragment.loadPage(page, false);
    }

    /**
     * Sets the page field back to 1 and returns 1, whatever page is passed in.
     */
    static int resetPage(QuestionResolvedFragment fragment, int page) {
        fragment.page = 1;
        return 1;
    }

    /**
     * Returns early while a load is already running, so overlapping requests for the same list are
     * not sent.
     */
    private void loadPage(final int page, final boolean showLoading) {
        if (isLoading()) {
            return;
        }
        if (showLoading) {
            showLoading();
        }
        // Page 1 clears the rows before the request. A later page beyond lastPage, for example
        // page 3 when lastPage is 2, only marks the footer as the last page and sends no request.
        if (page == 1) {
            this.items.clear();
        } else if (page > lastPage) {
            listView.setLoadLastPage();
            return;
        }

        // Sends the fixed page size of 10 with the page field. The listener gets the requested
        // page number so it can tell which page arrived.
        ApiClient3.getInstance(this.context).loadList(this, 1, this.page, 10,
                new QuestionResolvedLoadListener(this, context, page));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView, so the receiver does not outlive the
        // fragment.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this.refreshReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")),
                container, false);

        // The filter holds two actions, and both are delivered to refreshReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NPStringFog.decode(""));
        intentFilter.addAction(NPStringFog.decode(""));
        LocalBroadcastManager.getInstance(context).registerReceiver(this.refreshReceiver, intentFilter);

        this.listView = (RefreshListView) findView(NPStringFog.decode(""));
        // The list must exist before the adapter is built, because the adapter keeps this same
        // instance.
        items = new ArrayList();
        adapter = new EvaluaAdapter(getActivity(), items);

        listView.setAdapter(adapter);
        // The first load always starts from page 1 and shows the loading indicator.
        page = 1;
        loadPage(page, true);

        // 评价的listview
        listView.setOnItemClickListener(new QuestionResolvedItemClickListener(this));

        listView.setOnRefreshListener(new QuestionResolvedPullRefreshListener(this));

        listView.setOnFooterLoadListener(new QuestionResolvedLoadMoreListener(this));

        // Rating clicks inside list rows come back to onClickEvalua.
        adapter.setEvaluationListener(this);
        return contentView;
    }

    /**
     * Type 1 means satisfied and -1 means dissatisfied. The dialog and row position are passed to
     * the response listener.
     */
    private void submitEvaluation(final int type, final Dialog dialog, final String comment, String feeBackOnData,
            String feeBackOnSpeed, final int position) {
        showLoading();
        // No request goes out until a row has been clicked and selectedId set.
        if(TextUtils.isEmpty(selectedId)) {
            return;
        }
        ApiClient3.getInstance(context).submitEvaluation(context, selectedId, type, comment, feeBackOnData, feeBackOnSpeed,
                new QuestionResolvedDeleteListener(this, context, dialog, position));
    }

    @Override
    public void onClickEvalua(int evaluaType, int position) {
        // Ignores clicks that arrive before the list exists or carry a stale position; for
        // example, position 5 with 5 items is dropped.
        if (items == null) {
            return;
        }
        if (position >= items.size() || position < 0) {
            return;
        }
        DownloadItem item = (DownloadItem) items.get(position);
        // The row's title is the id sent with the evaluation.
        selectedId = item.title;
        if (1 == evaluaType) {
            // 满意
            submitEvaluation(1, null, null, null, null, position);
        } else {
            // 弹出不满意dialog
            EvaluationDialog dialog = new EvaluationDialog(context);
            dialog.setOnSubmitListener(this);
            // The row position is handed to the dialog, and it comes back in onSubmitEvalution.
            dialog.setEvaluationType(position);
            dialog.show();
        }

    }

    @Override
    public void onSubmitEvalution(Dialog dialog, String userIdea, String resultSpeed, String resultData,
            int position) {
        // 提交不满意
        submitEvaluation(-1, dialog, userIdea, resultSpeed, resultData, position);
    }


    // opens the question's detail; the index is the row to mark read when the detail reports back
    final void showDetail(DownloadItem item, int index) {
        addFragment(MyQuestionDetailFragment.newInstance(item.title, index));
    }
}
