/*
 * Forwards a click on a reply's avatar to the adapter's head-click listener, after tagging the
 * view with that reply's user id, which is captured when the row is bound. With no listener set,
 * nothing happens.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.SuggestReply;

final class ReplyHeadClickRelay implements View.OnClickListener {
    private SuggestDetailAdapter adapter;
    private SuggestReply item;

    ReplyHeadClickRelay(SuggestDetailAdapter adapter, SuggestReply item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.headClickListener != null) {
            view.setTag(item.userId);
            adapter.headClickListener.onClick(view);
        }
    }
}
