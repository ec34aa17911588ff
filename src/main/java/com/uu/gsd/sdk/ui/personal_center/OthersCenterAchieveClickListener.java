/*
 * Click handler on another user's center that opens that user's achievements. It builds a
 * GsdMyAchieveFragment whose arguments carry the viewed user's uid, pushes it with addFragment,
 * then reports custom event 69.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

import obfuse.NPStringFog;

final class OthersCenterAchieveClickListener implements
        View.OnClickListener {

    private GsdOthersCenterListViewFragment fragment;

    OthersCenterAchieveClickListener(
            GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Until a user is loaded there is no uid to pass, so the click is ignored and no event is
        // reported.
        if (fragment.user == null) {
            return;
        }
        GsdMyAchieveFragment achieveFragment = new GsdMyAchieveFragment();
        Bundle args = new Bundle();
        args.putString(NPStringFog.decode(""), fragment.user.uid);
        achieveFragment.setArguments(args);
        fragment.addFragment(achieveFragment);
        GsdSdkHelper.reportCustomEvent(69, null);
    }
}
