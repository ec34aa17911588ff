/*
 * Paged loader callback for a follow list. A response for page 1 replaces the items and later
 * pages append to them. The list view is marked when the last page has been reached, and the empty
 * view is updated after each success.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAdvert;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AttentionListLoadListener extends OnSimpleJsonRequestListener
{
    private GsdAttentionAndFunsFragment fragment;
    /**
     * This is the page number the response belongs to. Only page 1 clears the existing items.
     */
    private int pageIndex;
    
    AttentionListLoadListener(GsdAttentionAndFunsFragment fragment, Context context, int pageIndex)
    {
        super(context);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(JSONObject json) throws JSONException
    {
        fragment.dismissLoading();
        // Clearing happens before parsing, so a first-page reload never shows stale rows mixed
        // with new ones.
        if(pageIndex == 1)
            fragment.items.clear();
        fragment.listView.reset();
        JSONArray array = json.optJSONArray(NPStringFog.decode(""));
        if (array != null && array.length() > 0)
        {
            fragment.items.addAll(GsdAdvert.parseList(array));
            // fewer than a full page means there is nothing more to load
            if (array.length() < 20)
                fragment.listView.setLoadLastPage();
            fragment.adapter.notifyDataSetChanged();
        }
        else
        {
            // A missing or empty array also marks the end of the list.
            fragment.listView.setLoadLastPage();
        }
        // This runs on every success so the empty view follows the current item count.
        GsdAttentionAndFunsFragment.updateEmptyView(fragment);
    }

    @Override
    public void onFail(int errorCode, String errorMsg)
    {
        fragment.dismissLoading();
        // On failure the items already loaded are kept.
        fragment.listView.reset();
    }
}
