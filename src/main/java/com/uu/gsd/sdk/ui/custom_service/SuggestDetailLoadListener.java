/*
 * Fills a suggestion detail screen from a server response. On success it hides loading, takes the
 * inner JSON object and parses it into a ProgramInfo that becomes both the fragment's suggestData
 * and the adapter's header data. It then refills that object's tag list and the fragment's item
 * list from two arrays in the same object and asks the adapter to redraw. A failure only hides
 * loading.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.PostItem;
import com.uu.gsd.sdk.data.ProgramInfo;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuggestDetailLoadListener extends OnSimpleJsonRequestListener {
    private SuggestDetailFragment fragment;

    SuggestDetailLoadListener(SuggestDetailFragment suggestDetailFragment, Context context) {
        super(context);
        this.fragment = suggestDetailFragment;
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        fragment.dismissLoading();
        JSONObject jsonObject = response.optJSONObject(NPStringFog.decode(""));
        // Both arrays are read from the same inner object that is parsed as the header below.
        JSONArray tagsJsonArray = jsonObject.optJSONArray(NPStringFog.decode(""));
        JSONArray itemJsonArray = jsonObject.optJSONArray(NPStringFog.decode(""));
        fragment.suggestData = ProgramInfo.parse(jsonObject);
        // The header is set before its tags are refilled, and the notifyDataSetChanged call at the
        // end redraws with the new tags and items.
        fragment.adapter.setHeaderData(fragment.suggestData);
        // The tag list is cleared and refilled in place rather than replaced, so anything holding
        // this list sees the new tags.
        fragment.suggestData.getTags().clear();
        fragment.suggestData.getTags().addAll(GsdUser.parseList(tagsJsonArray));
        // The fragment's items are cleared before the parsed ones are added, so after this call
        // they hold only this response's items.
        fragment.items.clear();
        fragment.items.addAll(PostItem.parseList(itemJsonArray));
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFail(int errorCode, String errorMsg) {
        fragment.dismissLoading();
    }
}
