/*
 * Handles one page of the friend list request. On success, a loadType of 1 clears existing friends
 * so the page replaces them, while any other type appends. Each returned object is parsed into a
 * GsdChatFriend, then the adapter is notified, loading is dismissed and the list view is reset. A
 * failure only resets the list view and dismisses loading.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdChatFriend;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

final class UserFriendListRequestListener extends
        OnSimpleJsonRequestListener {
    private GsdUserFriendFragment fragment;
    private int loadType;

    UserFriendListRequestListener(
            GsdUserFriendFragment fragment, Context context, int loadType) {
        super(context);
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) {
        if (loadType == 1) {
            fragment.friends.clear();
        }
        JSONArray array = jsonObject.optJSONArray(NPStringFog.decode(""));
        // A missing or empty array marks the list as having reached its last page; with loadType 1
        // the list is then left empty.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Null entries in the array are skipped rather than parsed.
                if (object != null) {
                    GsdChatFriend friend = GsdChatFriend.parse(object);
                    fragment.friends.add(friend);
                }
            }
        } else {
            fragment.listView.setLoadLastPage();
        }
        fragment.friendAdapter.notifyDataSetChanged();
        fragment.dismissLoading();

        fragment.listView.reset();
    }

    @Override
    public final void onFail(int statusCode, String content) {
        fragment.listView.reset();
        fragment.dismissLoading();
    }
}
