/*
 * Applies one page of the video list reply to the fragment's adapter and list view.
 */
package com.uu.gsd.sdk.ui.special;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VideoListRequestListener extends OnSimpleJsonRequestListener {
    private GsdMyVideoFragment fragment;
    /**
     * The page that was requested. Page 1 replaces the adapter's items, and any other page appends
     * to them.
     */
    private int page;

    VideoListRequestListener(GsdMyVideoFragment f, Context c, int p) {
        super(c);
        fragment = f;
        page = p;
    }

    @Override
    public void onSuccess(JSONObject json) throws JSONException {
        fragment.dismissLoading();
        JSONArray data = json.optJSONArray(NPStringFog.decode(""));
        // A missing or empty array marks the list as having reached its last page.
        if (data == null || data.length() == 0) {
        	fragment.listView.setLoadLastPage();
        	fragment.dismissLoading();
        } else {
            if (page == 1) {
                fragment.adapter.setItems(GsdVideoInfo.parseList(data));
            } else {
                fragment.adapter.addItems(GsdVideoInfo.parseList(data));
            }
            // reset runs after data arrives and on failure, but not on an empty page, which sets
            // the last-page state instead.
            fragment.listView.reset();
        }
    }

    @Override
    public void onFail(int error, String message) {
        fragment.dismissLoading();
        fragment.listView.reset();
    }

}
