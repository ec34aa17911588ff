/*
 * Applies a follow reply to the row's user. On success the loading indicator is hidden, the
 * relation value from the reply's data object becomes the row's sort, and the list is invalidated
 * so every row is rebuilt. On failure only the indicator is hidden and the row keeps its old sort.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAdvert;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class OtherFollowRequestListener extends
        OnSimpleJsonRequestListener {
    private GsdOtherAttentionAndFunsFragment fragment;
    private GsdAdvert friend;

    OtherFollowRequestListener(GsdOtherAttentionAndFunsFragment fragment, Context context,
            GsdAdvert advert) {
        super(context);
        this.fragment = fragment;
        this.friend = advert;
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) throws JSONException {
        fragment.dismissLoading();
        JSONObject data = jsonObject.optJSONObject(NPStringFog.decode(""));
        int sort;
        // optInt yields 0 when the key is missing, and that 0 becomes the sort.
        sort = data.optInt(NPStringFog.decode(""));

        friend.sort = sort;
        fragment.adapter.notifyDataSetInvalidated();
    }

    @Override
    public final void onFail(int statusCode, String content) {
        fragment.dismissLoading();
    }
}
