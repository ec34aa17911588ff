/*
 * Clickable agreement text on the game question form. A click opens the fragment's info dialog
 * through its static helper.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class AgreementSpanListener extends ClickableSpan {
    private GsdLandGameQFragment fragment;
    private int color;

    AgreementSpanListener(GsdLandGameQFragment fragment, int color) {
        super();
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final void onClick(View widget) {
        GsdLandGameQFragment.showInfoDialog(fragment);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Calling the base first keeps the default link styling, such as the underline, while the
        // given color replaces the link color.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
