/*
 * Feeds a ListView with one row per DressedGroup, each row showing a title built from the group's
 * title and item count above a NoneScrollGridView of that group's items. Groups whose count is
 * above zero get a DressedItemAdapter with purchase buttons, and the rest get a
 * DressedOptionAdapter with plain cells. Both kinds receive the adapter-wide selectedId for
 * highlighting. A recycled row keeps its grid adapter when it is already the right kind and gets a
 * new one otherwise. Each bind gives the grid a new GridItemClickListener built from this adapter,
 * the group's items and its type.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.util.List;

import obfuse.NPStringFog;

public final class DressedGroupAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * This is the same list instance the caller passes in, not a copy, so the caller can change
     * its contents and then call notifyDataSetChanged.
     */
    private List groups;
    /**
     * Package-visible and null until setGroupClickListener is called.
     */
    OnGroupItemClickListener groupClickListener = null;

    static final class GroupViewHolder {
        TextView titleText;
        NoneScrollGridView gridView;
    }

    public interface OnGroupItemClickListener {
        void onItemClick(DressedItem item, int groupType);
    }

    public final void setGroupClickListener(OnGroupItemClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public DressedGroupAdapter(Context context, List groups) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
    }

    /**
     * Listeners built in getView are handed this adapter itself, so a value set here after rows
     * are bound can still be reached through them.
     */
    DressedItemAdapter.OnDressedClickListener dressedClickListener;

    public final void setDressedClickListener(DressedItemAdapter.OnDressedClickListener dressedClickListener) {
        this.dressedClickListener = dressedClickListener;
    }

    @Override public final int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override public final Object getItem(int position) {
        return groups == null ? null : (DressedGroup) groups.get(position);
    }

    @Override public final long getItemId(int id) {
        return groups == null ? null : id;
    }

    /**
     * Deferring to BaseAdapter keeps a single row type, so any recycled row can be rebound to any
     * group. That is why getView checks which adapter the row's grid currently holds.
     */
    @Override public final int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Passed to every child grid adapter, which highlights the item whose id equals it. With -2
     * and item ids such as 3 and 5, no cell is highlighted.
     */
    int selectedId = -2;

    @Override public final View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + position + NPStringFog.decode("") + convertView);
        // With an empty list no view is built; getCount reports 0 then, so the list does not
        // normally ask for one.
        if (groups.size() == 0)
            return null;
        if (convertView == null) {
            convertView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);

            GroupViewHolder groupHolder = new GroupViewHolder();
            groupHolder.titleText = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
            groupHolder.gridView = (NoneScrollGridView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

            convertView.setTag(groupHolder);
        }

        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        DressedGroup group = (DressedGroup) groups.get(position);
        holder.titleText.setText(group.title + NPStringFog.decode("") + group.items.size() + NPStringFog.decode(""));
        // The count field, not items.size(), picks the grid kind: a group with count 0 gets the
        // option grid even when it has items.
        if (group.count > 0) {
            NoneScrollGridView gridView = holder.gridView;
            List items = group.items;
            int type = group.type;

            DressedItemAdapter itemAdapter = null;
            ListAdapter adapter = gridView.getAdapter();
            // Example: a recycled row last bound to an option group holds a DressedOptionAdapter,
            // so this test fails and a new DressedItemAdapter replaces it.
            if (adapter instanceof DressedItemAdapter) {
                itemAdapter = (DressedItemAdapter) adapter;
            }
            if (itemAdapter == null) {
                itemAdapter = new DressedItemAdapter(context, items);
                itemAdapter.setSelectedId(selectedId);
                gridView.setAdapter(itemAdapter);
            } else {
                // Swapping the list and notifying keeps the existing grid adapter and its recycled
                // cells, instead of building a new adapter on each bind.
                itemAdapter.items = items;
                itemAdapter.setSelectedId(selectedId);
                itemAdapter.notifyDataSetChanged();
            }

            // Rebuilt on each bind so the listener carries this group's items and type, not those
            // of the group the row showed before.
            gridView.setOnItemClickListener(new GridItemClickListener(DressedGroupAdapter.this, items, type));

            final DressedItemAdapter finalItemAdapter = itemAdapter;
            // Created after the item adapter is settled, whether new or reused, so the listener
            // always gets the adapter now set on this grid.
            itemAdapter.setOnDressedClickListener(new GroupDressedClickListener(DressedGroupAdapter.this, finalItemAdapter));
        } else {
            NoneScrollGridView gridView = holder.gridView;
            List items = group.items;
            int type = group.type;

            DressedOptionAdapter itemAdapter = null;
            ListAdapter adapter = gridView.getAdapter();
            if (adapter instanceof DressedOptionAdapter) {
                itemAdapter = (DressedOptionAdapter) adapter;
            }
            if (itemAdapter == null) {
                itemAdapter = new DressedOptionAdapter(context, items);
                itemAdapter.setSelectedId(selectedId);
                gridView.setAdapter(itemAdapter);
            } else {
                itemAdapter.items = items;
                itemAdapter.setSelectedId(selectedId);
                itemAdapter.notifyDataSetChanged();
            }

            // The option branch sets no dressed-click listener because its cells have no buttons;
            // taps arrive only through the grid's item listener.
            gridView.setOnItemClickListener(new GridItemClickListener(DressedGroupAdapter.this, items, type));
        }
        return convertView;
    }

}
