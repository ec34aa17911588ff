/*
 * Click handler that sets the others-center fragment's expanded state to a value fixed at
 * construction, so one instance can expand and another collapse.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class OthersCenterToggleClickListener implements View.OnClickListener {
    private GsdOthersCenterListViewFragment fragment;
    private boolean collapsable;

    OthersCenterToggleClickListener(GsdOthersCenterListViewFragment fragment, boolean collapsable) {
        this.fragment = fragment;
        this.collapsable = collapsable;
    }

    @Override
    public final void onClick(View v) {
        GsdOthersCenterListViewFragment.setExpanded(fragment, collapsable);
    }
}
