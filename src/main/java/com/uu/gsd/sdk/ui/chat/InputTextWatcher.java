/*
 * Swaps the input bar's buttons as the text changes. Any text shows the send button and hides the
 * more-toggle, and empty text does the reverse. After each change exactly one of the two is
 * visible.
 */
package com.uu.gsd.sdk.ui.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
    private ChatDetailFragment fragment;
    InputTextWatcher(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero-length text as empty, so whitespace-only text
        // still counts as content.
        if (!TextUtils.isEmpty(s)) {
            fragment.moreToggleButton.setVisibility(View.GONE);
            fragment.sendButton.setVisibility(View.VISIBLE);
        } else {
            fragment.moreToggleButton.setVisibility(View.VISIBLE);
            fragment.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
