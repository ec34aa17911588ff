/*
 * Item-click handler for one group's grid. It looks up the tapped DressedItem, records its id as
 * the adapter's selection, and tells groupClickListener along with the group type.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

    private DressedGroupAdapter adapter;
    private List items;
    private int type;

    GridItemClickListener(DressedGroupAdapter adapter, List items, int type) {
        this.adapter = adapter;
        this.items = items;
        this.type = type;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list captured at construction, so the grid must show exactly that
        // list in the same order.
        DressedItem item = (DressedItem) items.get(position);
        adapter.selectedId = item.id;
        if (adapter.groupClickListener != null) {
            adapter.groupClickListener.onItemClick(item, type);
        }
        // Runs even when no listener is set, so the rows always rebind with the new selectedId.
        adapter.notifyDataSetChanged();
    }
}
