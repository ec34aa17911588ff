/*
 * Handles one page of reply topics for GsdReplyTopicFragment. Each reply hides loading and updates
 * the list header. A non-empty page is appended to the fragment's replies and the adapter is
 * notified, while an empty page inflates the empty view once. The loaded flag records that the
 * empty stub has been inflated.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ReplyTopic;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReplyTopicListListener extends OnSimpleJsonRequestListener {
    private GsdReplyTopicFragment fragment;

    ReplyTopicListListener(GsdReplyTopicFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject ret) throws JSONException {
        fragment.dismissLoading();
        fragment.listView.updateHeaderState();

        JSONObject data = ret.optJSONObject(NPStringFog.decode(""));
        JSONArray topics = data.optJSONArray(NPStringFog.decode(""));
        if (topics == null || topics.length() <= 0) {
            // The stub is inflated only once because a ViewStub cannot be inflated twice; the
            // loaded flag guards this.
            if (!fragment.loaded) {
                fragment.emptyStub = (ViewStub) fragment.findView(NPStringFog.decode(""));
                GsdReplyTopicFragment.markLoaded(fragment, true);
                fragment.emptyStub.inflate();
            }
        } else {
            fragment.replies.addAll(ReplyTopic.parseList(topics));
            // A page of fewer than 10 items, for example 7, marks the last page; exactly 10 leaves
            // further pages open.
            if (topics.length() < 10) {
                fragment.listView.setLoadLastPage();
            }
            fragment.adapter.notifyDataSetChanged();

            // Hides the empty view when data arrives after an earlier empty page.
            if (fragment.loaded && fragment.emptyStub != null) {
                fragment.emptyStub.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFail(int code, String info) {
        fragment.dismissLoading();

        fragment.listView.updateHeaderState();
    }

};
