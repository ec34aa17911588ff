/*
 * Handles the reply to unfollowing the player shown on the other-centre page. Success hides the
 * loading indicator, sets relation to 0 and shows it, and sends a flagged broadcast. It then tells
 * the optional tab listener 0, which the list's row listeners turn into sort 3. Failure only hides
 * the indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class OthersCenterUnfollowRequestListener extends OnSimpleJsonRequestListener {

    private GsdOthersCenterListViewFragment fragment;

    OthersCenterUnfollowRequestListener(
            GsdOthersCenterListViewFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) throws JSONException {
        fragment.dismissLoading();
        // relation is stored before updateRelation, so the fragment's user agrees with what the
        // page shows.
        fragment.user.relation = 0;
        GsdOthersCenterListViewFragment.updateRelation(fragment,
                fragment.user.relation);

        GsdSdkHelper.sendBroadcastWithFlag(
                fragment.context,
                true);
        if (fragment.listener != null) {
            fragment.listener
                    .onTabSwitch(0);
        }
    }

    @Override
    public final void onFail(int statusCode, String content) {
        fragment.dismissLoading();
    }
}
