/*
 * Appends the next page of posts from a server reply to SuggestDetailFragment's list, calling
 * updateHeaderState on the list view on both outcomes.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.PostItem;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuggestUpdateListener extends OnSimpleJsonRequestListener {

    private SuggestDetailFragment detailFragment;

    SuggestUpdateListener(SuggestDetailFragment f, Context context) {
        super(context);
        this.detailFragment = f;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        detailFragment.dismissLoading();
        detailFragment.listView.updateHeaderState();
        JSONArray array = json.optJSONArray(NPStringFog.decode(""));
        // Parsed items are added, never replaced, so earlier pages stay; parseList gets the raw
        // array, which optJSONArray leaves null when the key is missing.
        detailFragment.items.addAll(PostItem.parseList(array));
        detailFragment.adapter.notifyDataSetChanged();
        // Fewer than 10 items, or no array, marks the last page, so only a full page of 10 lets
        // loading go on.
        if (null == array || array.length() < 10) {
            detailFragment.listView.setLoadLastPage();
        }
    }

    @Override
    public final void onFail(int responseCode, String msg) {
        detailFragment.dismissLoading();
        detailFragment.listView.updateHeaderState();
    }

}
