/*
 * Handles a click on one tween type in the popup by handing that type to the popup's listener and
 * then closing the popup.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.data.TweenType;

final class TweenTypeItemClickListener implements View.OnClickListener {

    private TweenTypePopup popup;
    private TweenType item;

    TweenTypeItemClickListener(TweenTypePopup popup, TweenType item) {
        this.popup = popup;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The listener is optional. With none set, the popup still closes but no choice is
        // reported.
        if (popup.listener != null) {
            popup.listener.onSelectTweenType(item);
        }
        popup.dismiss();
    }
}
