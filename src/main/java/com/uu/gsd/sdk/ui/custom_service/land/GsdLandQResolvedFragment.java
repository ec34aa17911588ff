/*
 * Shows a paged list of questions of type 1 (the class comment calls it the resolved list) and
 * lets the user rate each one. onCreateView builds the list, registers a local receiver for two
 * actions and loads page 1 straight away; replies go to ResolvedListListener together with the
 * requested page number. Rating goes through onClickEvalua: a value of 1 is sent at once, any
 * other value opens an EvaluationDialog whose submit comes back through onSubmitEvalution with
 * three dimension strings. questionId holds the tapped row's id between the tap and the request.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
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
 * 已解决列表
 */
public class GsdLandQResolvedFragment extends BaseFragment implements
        GsdEvaluationListener,
        GsdOnDialogClickListener {
    RefreshListView listView;
    EvaluaAdapter adapter;
    List items;
    int pageIndex = 1;
    int filterType = 0;
    /**
     * Highest page that may be requested; it starts at Integer.MAX_VALUE, so no page counts as
     * past the end until it is lowered.
     */
    int maxPage = Integer.MAX_VALUE;
    int selectedPosition = -1;

    /**
     * 评价的问题ID
     */
    private String questionId;

    private BroadcastReceiver refreshReceiver = new ResolvedStatusReceiver(this);

    static void loadPage(GsdLandQResolvedFragment fragment, int page, boolean loading) {
        fragment.loadQuestions(page, false);
    }

    /**
     * Sets pageIndex back to 1 and returns 1 whatever page is passed.
     */
    static int resetPageIndex(GsdLandQResolvedFragment fragment, int page) {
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
        IntentFilter filter = new IntentFilter();
        filter.addAction(NPStringFog.decode(""));
        filter.addAction(NPStringFog.decode(""));
        // One receiver serves both actions; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, filter);
        listView = (RefreshListView) findView(NPStringFog.decode(""));
        // Here items and the adapter exist before the first load, which matters because
        // loadQuestions clears items on page 1.
        items = new ArrayList();
        adapter = new EvaluaAdapter(getActivity(), items);

        listView.setAdapter(adapter);

        pageIndex = 1;
        loadQuestions(pageIndex, true);
        listView.setOnItemClickListener(new ResolvedItemClickListener(this));
        listView.setOnRefreshListener(new ResolvedRefreshListener(this));
        listView.setOnFooterLoadListener(new ResolvedLoadMoreListener(this));
        // Registers this fragment as the adapter's GsdEvaluationListener, the source of
        // onClickEvalua calls.
        adapter.setEvaluationListener(this);
        return contentView;
    }

    /**
     * Returns at once while a load is running. Page 1 clears items first, so a refresh replaces
     * the list.
     */
    private void loadQuestions(final int mergedPage, final boolean loading) {
        if (isLoading())
            return;
        if (loading) {
            showLoading();
        }
        if (mergedPage == 1) {
            items.clear();
        }
        // Page 1 is never blocked; any later page above maxPage marks the list as at its last page
        // and sends nothing. With maxPage 3, page 4 calls setLoadLastPage and returns, while page
        // 3 is still requested.
        if (mergedPage != 1 && mergedPage > maxPage) {
            listView.setLoadLastPage();
            return;
        }
        // The request carries pageIndex, while mergedPage goes only to ResolvedListListener.
        ApiClient3.getInstance(context).queryQuestions(this,
                1,
                pageIndex,
                10,
                new ResolvedListListener(this, context, mergedPage));
    }

    /**
     * 问题评分
     * 
     * @param evaId 1:满意，否则弹出评价框
     * @param positon 点击列表的位置
     */
    @Override
    public void onClickEvalua(int evaId, int positon) {
        // Missing items or an out-of-range position are ignored, so a position that no longer
        // exists after a refresh does nothing.
        if (items == null || positon >= items.size() || positon < 0) {
            return;
        }
        DownloadItem item = (DownloadItem) items.get(positon);
        // The id sent with the rating is the row item's title field, kept in questionId for the
        // submission that follows.
        questionId = item.title;
        if (1 == evaId) {
            submitEvaluation(1, null, null, null, null, positon);
        } else {
            EvaluationDialog dialog = new EvaluationDialog(context);
            dialog.setSubmitListener(this);
            // The dialog keeps the row position through setX and hands it back to
            // onSubmitEvalution.
            dialog.setX(positon);
            dialog.show();
        }
    }

    /**
     * Sends the rating for questionId with up to three dimension strings; parent is the dialog
     * passed on to EvaluationSubmitCallback, and it is null on the one-tap path.
     */
    private void submitEvaluation(final int evaId,
            final Dialog parent,
            String dimension_1,
            String dimension_2,
            String dimension_3,
            final int positon) {
        showLoading();
        if (TextUtils.isEmpty(questionId)) {
            return;
        }

        ApiClient3.getInstance(context).evaluateQuestion(context,
                questionId,
                evaId,
                dimension_1,
                dimension_2,
                dimension_3,
                new EvaluationSubmitCallback(this, context, parent, positon));
    }

    @Override
    public void onSubmitEvalution(Dialog dialog,
            String dimension_1,
            String dimension_2,
            String dimension_3,
            int positon) {
        // Dialog submissions always send -1 as the rating, unlike the one-tap path, which sends 1.
        submitEvaluation(-1, dialog, dimension_1, dimension_2, dimension_3, positon);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
