/*
 * Shows a refreshable list of strategy entries. onCreateView inflates the layout, attaches a
 * RecommendAdapter and starts a first full load. StrategyListListener fills strategies as grid
 * items and pagedStrategies as list rows. Pull-to-refresh goes to StrategyRefreshListener, and the
 * footer goes to StrategyLoadMoreListener, which advances page before each request.
 */
package com.uu.gsd.sdk.ui.official;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.RecommendAdapter;
import com.uu.gsd.sdk.client.OfficialApiClient;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdStrategyFragment extends BaseFragment {
    RecommendAdapter adapter;
    RefreshListView refreshListView;
	/**
	 * Fixed entries passed to the adapter as grid items; each full load clears and refills them.
	 */
	List strategies = new ArrayList();
    /**
     * Paged entries shown as list rows; a full load clears them and a load-more appends to them.
     */
    List pagedStrategies = new ArrayList();
    /**
     * Last page requested; it starts at 1 and StrategyLoadMoreListener increments it before each
     * load-more request.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentView = layoutInflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), viewGroup, false);
        refreshListView = (RefreshListView) findView(NPStringFog.decode(""));
        adapter = new RecommendAdapter(context);
        refreshListView.setAdapter(adapter);
        ensureLoadingHelper();

        refreshListView.setOnRefreshListener(new StrategyRefreshListener(this));
        refreshListView.setOnFooterLoadListener(new StrategyLoadMoreListener(this));

        return contentView;
    }

	/**
	 * Shows the loading indicator and requests the whole list; StrategyListListener dismisses the
	 * indicator on both success and failure.
	 */
	final void ensureLoadingHelper() {
        showLoading();
        OfficialApiClient.getInstance(context).requestStrategies(
				new StrategyListListener(this, context)
		);
	}
}
