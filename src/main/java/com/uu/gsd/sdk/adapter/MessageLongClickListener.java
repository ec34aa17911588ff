/*
 * Opens the copy popup above the long-pressed view for the name of the item at the position
 * captured when the row was bound.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class MessageLongClickListener implements View.OnLongClickListener {

    private MessageAdapter adapter;
    private int position;

    MessageLongClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position  = position;
    }

    @Override
    public final boolean onLongClick(final View anchorView) {
        MessageAdapter.showCopyPopup(adapter, adapter.items.get(position).name,
                anchorView);
        // Returning true consumes the long press.
        return true;
    }
}
