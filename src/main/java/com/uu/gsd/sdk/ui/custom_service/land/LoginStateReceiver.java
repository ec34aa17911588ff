/*
 * Reloads the hot questions of the customer main page whenever the broadcast it is registered for
 * arrives. The intent's action and extras are not read.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The account signed in again: the page loads its data for that account. */
final class LoginStateReceiver extends BroadcastReceiver {

    private GsdLandCustomerMainFragment fragment;

    LoginStateReceiver(GsdLandCustomerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.loadHotQuestions();
    }
}
