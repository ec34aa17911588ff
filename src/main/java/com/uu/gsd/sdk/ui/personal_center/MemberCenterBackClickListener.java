/*
 * Click handler that leaves the member center by popping the host Activity's fragment back stack;
 * the fragment's context must be an Activity.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Activity;
import android.view.View;

final class MemberCenterBackClickListener implements View.OnClickListener {

    private MemberCenterFragment fragment;

    MemberCenterBackClickListener(MemberCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) fragment.context).getFragmentManager().popBackStack();
    }
}
