/*
 * Tappable text span that opens the question fragment's hint dialog and paints its text in the
 * color given at construction.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class AgreementLinkSpan extends ClickableSpan {
    private GsdGameQuestionFragment fragment;
    private int color;

    AgreementLinkSpan(GsdGameQuestionFragment fragment, int color) {
        super();
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final void onClick(View widget) {
        GsdGameQuestionFragment.showHintDialog(fragment);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Set after the base call, which applies the link color and underline, so this color wins.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
