/*
 * Handles the friend-list response for the contacts screen. It parses the JSON array into friends,
 * stores them on the fragment and gives them to its adapter. The loading indicator is dismissed on
 * failure and after a successful parse, whether or not the response held data.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdChatFriend;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendListRequestListener extends OnSimpleJsonRequestListener {
    private ChatContactsFragment fragment;
    FriendListRequestListener(ChatContactsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        // A null response or a missing array keeps the previous contacts and adapter contents.
        if (response != null) {
            JSONArray array = response.optJSONArray(NPStringFog.decode(""));
            if (array != null) {
                fragment.contacts = GsdChatFriend.parseList(array);
                fragment.adapter.setItems(fragment.contacts);
            }
        }
        fragment.dismissLoading();
    }

    @Override
    public final void onFail(int statusCode, String message) {
        fragment.dismissLoading();
    }
}
