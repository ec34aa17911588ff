/*
 * Switches which view sits beside the comment input. Empty text shows playCountText, and any text
 * shows collectButton instead.
 */
package com.uu.gsd.sdk.ui.video;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class SearchTextWatcher implements TextWatcher {
    private GsdVideo314Fragment fragment;

    SearchTextWatcher(GsdVideo314Fragment fragment) {
        this.fragment = fragment;
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every change is checked, so deleting the last character brings the play count back.
        if (charSequence.length() == 0) {
            this.fragment.playCountText.setVisibility(View.VISIBLE);
            this.fragment.collectButton.setVisibility(View.GONE);
        } else if (!this.fragment.collectButton.isShown()) {
            this.fragment.playCountText.setVisibility(View.GONE);
            this.fragment.collectButton.setVisibility(View.VISIBLE);
        }
    }

    public final void afterTextChanged(Editable editable) {
        LogUtil.d(NPStringFog.decode(""), "afterTextChanged");
    }
}
