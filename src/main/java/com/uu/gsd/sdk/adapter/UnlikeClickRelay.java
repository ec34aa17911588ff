/*
 * Forwards a click on the unlike text to the adapter's SuggestActionListener as onUnlikeClick,
 * passing the clicked view; with no listener set the click does nothing.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class UnlikeClickRelay implements View.OnClickListener {
    private SuggestDetailAdapter adapter;

    UnlikeClickRelay(SuggestDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.suggestActionListener != null) {
            adapter.suggestActionListener.onUnlikeClick(view);
        }
    }
}
