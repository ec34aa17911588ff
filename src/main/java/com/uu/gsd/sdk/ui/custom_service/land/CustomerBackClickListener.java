/*
 * Closes the customer service activity from its back button.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class CustomerBackClickListener implements View.OnClickListener {


    private GsdLandCustomerActivity activity;


    CustomerBackClickListener(GsdLandCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Custom event 206 is recorded before finish, so the click is reported before the activity
        // ends.
        GsdSdkHelper.reportCustomEvent(206, null);
        activity.finish();
    }
}
