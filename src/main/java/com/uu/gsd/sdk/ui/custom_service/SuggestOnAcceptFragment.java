/*
 * Lists suggestions with pull-to-refresh and load-more. It requests list type 2 from
 * loadSuggestList, and SuggestAcceptLoadListener handles each response. The first load runs when
 * content is ready, using the page field. The static resetPage and markLoaded helpers let the
 * listener classes change the fragment's state.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.ViewStub;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SuggestOnAcceptAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

public class SuggestOnAcceptFragment extends BaseTabFragment {

    RefreshListView listView;
    SuggestOnAcceptAdapter adapter;
    int page = 1;

    ViewStub emptyStub;
    /**
     * Set to true only by markLoaded in this code.
     */
    boolean loaded;

    /**
     * Sets page back to 1 and returns 1, whatever page is passed in.
     */
    static int resetPage(SuggestOnAcceptFragment fragment, int page) {
        fragment.page = 1;
        return 1;
    }

    /**
     * Sets loaded to true and returns true, whatever flag is passed in.
     */
    static boolean markLoaded(SuggestOnAcceptFragment fragment, boolean loaded) {
        fragment.loaded = true;
        return true;
    }

    @Override
    protected final String getLayoutName() {
        return NPStringFog.decode("");
    }

    @Override
    protected final void initViews() {
        super.initViews();
        
        this.listView = (RefreshListView) findView(NPStringFog.decode(""));
        this.adapter = new SuggestOnAcceptAdapter(context, MR.getIdByLayoutName(context, NPStringFog.decode("")));
        listView.setAdapter(this.adapter);

        // 反馈列表
        this.listView.setOnItemClickListener(new SuggestAcceptItemClickListener(this));

        this.listView.setOnRefreshListener(new SuggestAcceptRefreshListener(this));

        this.listView.setOnFooterLoadListener(new SuggestAcceptLoadMoreListener(this));
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        loadPage(page);
    }

    /**
     * Shows loading on every call and passes the requested page to the listener so it knows which
     * page the response belongs to.
     */
    final void loadPage(final int page) {
        showLoading();
        ApiClient3.getInstance(context).loadSuggestList(this, 2, page,
                new SuggestAcceptLoadListener(this, context, page));
    }
}
