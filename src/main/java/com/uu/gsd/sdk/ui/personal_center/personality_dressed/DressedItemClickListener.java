/*
 * Handles a tap on an item cell's action button by passing the bound item and its adapter to the
 * adapter's dressed-click listener, when one is set.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

final class DressedItemClickListener implements View.OnClickListener {

    private DressedItemAdapter.ItemViewHolder holder;
    private DressedItem item;

    DressedItemClickListener(DressedItemAdapter.ItemViewHolder itemViewHolder, DressedItem dressedItem) {
        holder = itemViewHolder;
        item = dressedItem;
    }

    @Override public final void onClick(View v) {
        // Owned items are ignored here as well, although their button is already disabled.
        if (item.owned) {
            return;
        }

        if (holder.adapter.clickListener != null) {
            holder.adapter.clickListener.onDressedClick(holder.adapter, item);
        }
    }
}
