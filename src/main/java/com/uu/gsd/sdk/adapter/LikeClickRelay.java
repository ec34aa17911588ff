/*
 * Forwards a click on the like text to the adapter's SuggestActionListener as onLikeClick, passing
 * the clicked view; with no listener set the click does nothing.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class LikeClickRelay implements View.OnClickListener {
    private SuggestDetailAdapter adapter;

    LikeClickRelay(SuggestDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.suggestActionListener != null) {
            adapter.suggestActionListener.onLikeClick(view);
        }
    }
}
