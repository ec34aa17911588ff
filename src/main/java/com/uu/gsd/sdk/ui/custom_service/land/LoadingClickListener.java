/*
 * On click, tells the unbind-mobile fragment's refresh listener, if one is set, that a refresh is
 * needed. It then pops the back stack, so the page closes either way.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class LoadingClickListener implements View.OnClickListener {

    private GsdLandUnbindMobileFragment fragment;

    LoadingClickListener(GsdLandUnbindMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.refreshListener != null) {
            fragment.refreshListener.onNeedRefresh();
        }
        fragment.getFragmentManager().popBackStack();
    }
}
