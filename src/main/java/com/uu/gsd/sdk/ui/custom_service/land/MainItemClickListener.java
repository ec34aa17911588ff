/*
 * Forwards a tap on a hot question row to the fragment's static openHotQuestion with the tapped
 * position; parent, view and id are ignored.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener implements AdapterView.OnItemClickListener {

    private GsdLandCustomerMainFragment fragment;

    MainItemClickListener(GsdLandCustomerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GsdLandCustomerMainFragment.openHotQuestion(fragment, position);
    }
}
