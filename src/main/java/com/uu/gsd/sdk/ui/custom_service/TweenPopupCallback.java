/*
 * Receives the TweenType chosen through GsdSelectTweenTypeListener and writes its name into
 * TweenFragment's sendView text.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.data.TweenType;
import com.uu.gsd.sdk.listener.GsdSelectTweenTypeListener;

final class TweenPopupCallback implements GsdSelectTweenTypeListener {

    private TweenFragment fragment;

    TweenPopupCallback(TweenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectTweenType(TweenType type) {
        fragment.sendView.setText(type.name);
    }
}
