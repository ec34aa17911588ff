/*
 * Handles the reply to an unfollow request, using the fragment and user held by the
 * UnfollowConfirmListener that sent it.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class UnfollowResultListener extends OnSimpleJsonRequestListener {
    private UnfollowConfirmListener item;

    UnfollowResultListener(UnfollowConfirmListener item, Context context) {
        super(context);
        this.item = item;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
		item.fragment.dismissLoading();
        // On tab type 1 the user stays in the list with sort set to 3; on other tabs the user is
        // removed from items. In both cases the adapter is then refreshed.
        if (item.fragment.tabType == 1) {
			item.user.sort = 3;
        } else {
			item.fragment.items.remove(item.user);
		}
		item.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFail(int i, String s) {
		// A failure only hides the loading indicator; the list and the user are left unchanged.
		item.fragment.dismissLoading();
    }
}
