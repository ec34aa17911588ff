/*
 * Forwards a click to the host's second-item listener with the position captured at construction,
 * a null parent and view, and an id of 0; with no listener set the click is ignored.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class SecondItemClickRelay implements View.OnClickListener {
    private SuggestListenerHost owner;
    private int position;

    SecondItemClickRelay(SuggestListenerHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (owner.secondItemClickListener != null) {
            owner.secondItemClickListener.onItemClick(null, null, position,
                    0L);
        }
    }
}
