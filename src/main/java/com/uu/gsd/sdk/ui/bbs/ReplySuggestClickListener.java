/*
 * Click listener that closes the held suggestion-reply fragment through its popBackStackSafely
 * method, whatever view was clicked.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class ReplySuggestClickListener implements View.OnClickListener {
    private GsdReplyaSuggestFragment fragment;

    ReplySuggestClickListener(GsdReplyaSuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
