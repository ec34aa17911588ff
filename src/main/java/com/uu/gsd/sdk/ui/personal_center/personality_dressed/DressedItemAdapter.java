/*
 * Binds the cells of a purchasable group's grid. Each cell shows a head image with pendant, a
 * title, a subtitle and an action button whose label and state follow whether the item is owned.
 * The item whose id equals selectedId gets a drawable background, and every other cell gets a
 * plain colour. Taps on the action button go through a DressedItemClickListener, which reaches
 * clickListener through the holder's adapter reference. DressedGroupAdapter replaces items
 * directly and sets selectedId before notifying.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class DressedItemAdapter extends BaseAdapter {

    Context context;
    /**
     * Package-visible so DressedGroupAdapter can replace it in place. It must be non-null, since
     * getCount and getView read it without a check.
     */
    List items;
    OnDressedClickListener clickListener;

    /**
     * Receives the adapter along with the item so the handler can tell which grid's data the tap
     * came from.
     */
    interface OnDressedClickListener {
        void onDressedClick(DressedItemAdapter adapter, DressedItem item);
    }

    public DressedItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        SdkSession.getInstance().getUser();

    }

    public final void setOnDressedClickListener(OnDressedClickListener dressedClickListener) {
        clickListener = dressedClickListener;
    }

    public final void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * An inner class, so adapter points at the enclosing adapter. The click listener uses it to
     * reach clickListener, and getView uses it for the context.
     */
    final class ItemViewHolder extends BaseItemHolder {
        final DressedItemAdapter adapter = DressedItemAdapter.this;
        public Button actionButton;
        public TextView subtitleText;
        public View backgroundView;

        public ItemViewHolder(View contentView) {
            headImage = (HeadImageView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            titleText = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            subtitleText = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            actionButton = (Button) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            backgroundView = MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
        }
    }

    static class BaseItemHolder {
        HeadImageView headImage;
        TextView titleText;
    }

    @Override public final int getCount() {
        return items.size();
    }

    @Override public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id; DressedItem.id is not used here.
     */
    @Override public final long getItemId(int id) {
        return id;
    }

    private int selectedId = -2;

    @Override public final View getView(int position, View contentView, ViewGroup viewGroup) {
        ItemViewHolder itemHolder = null;
        if (contentView == null) {
            // Inflates once per new cell and caches the holder in the tag, so recycled cells reuse
            // the holder and skip the view lookups.
            itemHolder = new ItemViewHolder(contentView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null));
            contentView.setTag(itemHolder);
        } else {
            itemHolder = (ItemViewHolder) contentView.getTag();
        }

        final DressedItem item = (DressedItem) items.get(position);

        itemHolder.headImage.setHeadAndPendant(item.headUrl, item.pendantUrl, true, 9, true);
        itemHolder.titleText.setText(item.title);
        itemHolder.subtitleText.setText(item.subtitle);
        // Both branches set enabled, clickable and selected because cells are recycled. Without
        // this reset, a cell that last showed an owned item would keep a disabled button when it
        // shows an unowned one.
        if (item.owned) {
            itemHolder.actionButton.setText(MR.getStringByName(itemHolder.adapter.context, NPStringFog.decode("")));
            itemHolder.actionButton.setEnabled(false);
            itemHolder.actionButton.setClickable(false);
            itemHolder.actionButton.setSelected(true);
        } else {
            itemHolder.actionButton.setEnabled(true);
            itemHolder.actionButton.setClickable(true);
            itemHolder.actionButton.setSelected(false);
            // The label is the item's price label followed by a resource string.
            itemHolder.actionButton.setText(item.priceLabel + MR.getStringByName(itemHolder.adapter.context, NPStringFog.decode("")));
        }

        // Example: with selectedId 4, only the cell for the item with id 4 gets the drawable. The
        // default -2 leaves every cell plain unless an item has id -2.
        if(item.id == itemHolder.adapter.selectedId) {
            itemHolder.backgroundView.setBackgroundResource(MR.getIdByDrawableName(itemHolder.adapter.context, NPStringFog.decode("")));
        } else {
            itemHolder.backgroundView.setBackgroundColor(Color.parseColor(NPStringFog.decode("")));
        }

        // A new listener on each bind ties the button to the current item, so a recycled button
        // never acts on the item it showed before.
        itemHolder.actionButton.setOnClickListener(new DressedItemClickListener(itemHolder, item));

        return contentView;
    }

}
