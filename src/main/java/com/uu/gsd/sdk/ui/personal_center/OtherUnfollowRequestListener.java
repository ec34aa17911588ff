/*
 * Handles the unfollow reply through the confirm listener it was created with. Success hides the
 * loading indicator, sets that row's sort to 3 and redraws. Failure only hides the indicator. The
 * row is read from parent.friend, so this listener keeps no copy of its own.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class OtherUnfollowRequestListener extends
        OnSimpleJsonRequestListener {
    private OtherUnfollowConfirmListener parent;

    OtherUnfollowRequestListener(OtherUnfollowConfirmListener parent,
            Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) throws JSONException {
        parent.fragment.dismissLoading();

        parent.friend.sort = 3;
        parent.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFail(int statusCode, String content) {
        parent.fragment.dismissLoading();
    }
}
