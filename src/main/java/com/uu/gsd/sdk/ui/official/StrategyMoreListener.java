/*
 * Handles a load-more reply by appending the parsed page to pagedStrategies, then redrawing the
 * list.
 */
package com.uu.gsd.sdk.ui.official;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.NoticeInfo;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class StrategyMoreListener extends OnSimpleJsonRequestListener {
    private GsdStrategyFragment fragment;

    StrategyMoreListener(GsdStrategyFragment fragment, Context context) {
        super(context);
		this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        List list = NoticeInfo.parseList(json.optJSONArray(NPStringFog.decode("")));
        // A null or empty page appends nothing and marks the list as at its last page.
        if (list == null || list.size() == 0) {
			fragment.refreshListView.setLoadLastPage();
        } else {
			fragment.pagedStrategies.addAll(list);
		}
		fragment.dismissLoading();
		fragment.refreshListView.reset();
		// Unlike the full load, no setItems call is made here; the adapter is only told that the
		// data changed.
		fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFail(int i, String s) {
		fragment.dismissLoading();
		fragment.refreshListView.reset();
    }
}
