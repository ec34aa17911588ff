/*
 * A clickable text span that opens the tip dialog of its charge-question fragment when tapped and
 * draws its text in the color passed to the constructor.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ChargeLinkSpan extends ClickableSpan {
    private GsdChargeQuestionFragment fragment;
    private int color;

    ChargeLinkSpan(GsdChargeQuestionFragment gsdChargeQuestionFragment, int color) {
        super();
        this.fragment = gsdChargeQuestionFragment;
        this.color = color;
    }

    @Override
    public final void onClick(View widget) {
        GsdChargeQuestionFragment.showTipDialog(fragment);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set after the superclass styling so this color replaces the link color that
        // ClickableSpan applies, while its underline is kept.
        ds.setColor(color);
    }
}
