/*
 * Click handler for the blacklist button on another user's center. The fragment's blacklisted flag
 * chooses both the argument given to the blacklist dialog and the event reported.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class OthersCenterCollapseClickListener implements View.OnClickListener {
    private GsdOthersCenterListViewFragment fragment;

    OthersCenterCollapseClickListener(GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        boolean defriend;
        // An already blacklisted user gets the dialog with false and event 74; any other user gets
        // true and event 75.
        if (fragment.blacklisted) {
            defriend = false;
            GsdOthersCenterListViewFragment.showBlackListDialog(fragment, defriend);
            GsdSdkHelper.reportCustomEvent(74,
                    null);
        } else {
            defriend = true;
            GsdOthersCenterListViewFragment.showBlackListDialog(fragment, defriend);
            GsdSdkHelper.reportCustomEvent(75,
                    null);
        }
    }
}
