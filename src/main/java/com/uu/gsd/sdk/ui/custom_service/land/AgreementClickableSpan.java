/*
 * Clickable agreement text on the charge question form, drawn in the given color. A click opens an
 * InfoDialog whose second argument depends on the fragment's login type.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.uu.gsd.sdk.ui.custom_service.InfoDialog;

final class AgreementClickableSpan extends ClickableSpan {
    private GsdLandChargeQFragment fragment;
    private int color;

    AgreementClickableSpan(GsdLandChargeQFragment fragment, int color) {
        super();
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final void onClick(View widget) {
        // A loginType of 1 gives InfoDialog(context, 9, 50). Any other value, 0 included, gives
        // InfoDialog(context, 10, 50).
        new InfoDialog(fragment.context, fragment.loginType == 1 ? 9 : 10, 50).show();
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The base call applies the default link style first, so the color set next replaces only
        // the color and keeps the rest, such as the underline.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
