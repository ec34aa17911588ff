/*
 * Forwards a click to the host's third-item listener with the position captured at construction, a
 * null parent and view, and an id of 0; with no listener set the click is ignored.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class ThirdItemClickRelay implements View.OnClickListener {
    private SuggestListenerHost owner;
    private int position;

    ThirdItemClickRelay(SuggestListenerHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (owner.thirdItemClickListener != null) {
            owner.thirdItemClickListener.onItemClick(null, null,
                    position, 0L);
        }
    }
}
