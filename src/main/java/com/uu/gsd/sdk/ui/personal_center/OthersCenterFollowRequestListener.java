/*
 * Handles the reply to following the player shown on the other-centre page. Success hides the
 * loading indicator, sets relation to 2 and shows it, and sends a flagged broadcast. It then tells
 * the optional tab listener 1, which the list's row listeners turn into sort 1. Failure only hides
 * the indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class OthersCenterFollowRequestListener extends OnSimpleJsonRequestListener {

    private GsdOthersCenterListViewFragment fragment;

    OthersCenterFollowRequestListener(
            GsdOthersCenterListViewFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) throws JSONException {
        fragment.dismissLoading();
        // relation is stored before updateRelation, so the fragment's user agrees with what the
        // page shows.
        fragment.user.relation = 2;
        GsdOthersCenterListViewFragment.updateRelation(fragment,
                fragment.user.relation);

        GsdSdkHelper.sendBroadcastWithFlag(
                fragment.context,
                true);
        if (fragment.listener != null) {
            fragment.listener
                    .onTabSwitch(1);
        }
    }

    @Override
    public final void onFail(int statusCode, String content) {
        fragment.dismissLoading();
    }
}
