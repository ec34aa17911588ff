/*
 * Forwards a click on the liker-avatar strip to the adapter's like-header listener, but only while
 * the like adapter has at least one entry, so an empty strip ignores taps.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class LikeHeaderClickRelay implements View.OnClickListener {
    private SuggestDetailAdapter adapter;

    LikeHeaderClickRelay(SuggestDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.likeAdapter.getCount() > 0) {
            if (adapter.likeHeaderClickListener != null) {
                adapter.likeHeaderClickListener.onClick(view);
            }
        }
    }
}
