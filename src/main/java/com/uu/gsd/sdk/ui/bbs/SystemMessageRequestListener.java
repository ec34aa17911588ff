/*
 * Parses one page of system messages from a JSON reply into the fragment's adapter and list. A
 * loadType of 1 marks a first-page load: its items replace the adapter's contents, and an empty
 * first page updates the empty view. Any empty page marks the list as at its last page.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GameSummaryItem;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class SystemMessageRequestListener extends OnSimpleJsonRequestListener {
	private GsdSystemMessageFragment fragment;
	private int loadType;
    
    SystemMessageRequestListener(GsdSystemMessageFragment fragment, Context context, int loadType) {
		super(context);
		this.fragment = fragment;
		this.loadType = loadType;
	}

	@Override
	public final void onSuccess(JSONObject result) throws JSONException {
        List items = new GameSummaryItem().parseList(
                result.optJSONArray(NPStringFog.decode("")));
        // A null result and an empty list are both treated as no further data.
        if (items == null || items.size() == 0) {
        	this.fragment.listView.setLoadLastPage();
            if (this.loadType == 1) {
                GsdSystemMessageFragment.updateEmptyView(this.fragment);
            }
        } else {
            if (this.loadType == 1) {
            	this.fragment.messageAdapter.clearItems();
            }
            this.fragment.messageAdapter.addItems(items);
        }
        // Also done in onFail, so loading is hidden and the header state is updated whichever way
        // the request ends.
        this.fragment.dismissLoading();
        this.fragment.listView.updateHeaderState();
    }
    
    @Override
	public final void onFail(int errorCode, String errorMessage) {
    	fragment.dismissLoading();
        fragment.listView.updateHeaderState();
    }
}
