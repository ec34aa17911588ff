/*
 * Forwards a dressed-item click from one inner item adapter to the group adapter's
 * dressedClickListener. The adapter passed on is the one captured at construction; the
 * clickedAdapter argument is not used.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

final class GroupDressedClickListener implements DressedItemAdapter.OnDressedClickListener {

    private DressedGroupAdapter adapter;
    private DressedItemAdapter itemAdapter;

    GroupDressedClickListener(DressedGroupAdapter adapter, DressedItemAdapter itemAdapter) {
        this.adapter = adapter;
        this.itemAdapter = itemAdapter;
    }

    @Override
    public final void onDressedClick(DressedItemAdapter clickedAdapter, DressedItem item) {
        if (adapter.dressedClickListener != null) {
            adapter.dressedClickListener.onDressedClick(itemAdapter, item);
        }
    }
}
