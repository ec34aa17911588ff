/*
 * Closes the tween-type popup when the view it is attached to is clicked, without reporting any
 * choice.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TweenTypeDismissClickListener implements View.OnClickListener {

    private TweenTypePopup popup;

    TweenTypeDismissClickListener(TweenTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
