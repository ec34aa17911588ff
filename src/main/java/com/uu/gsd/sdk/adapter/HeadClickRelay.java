/*
 * Forwards a click on the suggestion author's avatar to the adapter's head-click listener, after
 * tagging the clicked view with the author's user id.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class HeadClickRelay implements View.OnClickListener {
    private SuggestDetailAdapter adapter;

    HeadClickRelay(SuggestDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.headClickListener != null) {
            // suggestData is read at click time, so a topic set after binding is the one whose
            // user id is sent.
            view.setTag(adapter.suggestData.userId);
            adapter.headClickListener.onClick(view);
        }
    }
}
