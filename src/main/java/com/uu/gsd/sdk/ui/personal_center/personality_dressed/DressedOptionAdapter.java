/*
 * Binds the cells of a group shown without prices. Each cell shows the item's head image with
 * pendant and its title, and the item whose id equals selectedId gets a drawable background
 * instead of a plain colour. There is no click handling here; taps reach the grid's item listener
 * that DressedGroupAdapter sets. DressedGroupAdapter replaces items directly and calls
 * setSelectedId before notifying.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class DressedOptionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-visible for in-place replacement by DressedGroupAdapter. It must not be null, as
     * getCount reads it without a check.
     */
    List items;

    final class OptionViewHolder {
        HeadImageView headImage;
        TextView titleText;
    }

    public DressedOptionAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        SdkSession.getInstance().getUser();

    }

    /**
     * -2 is the starting value, so no cell is highlighted until setSelectedId gives an id that is
     * present in items.
     */
    private int selectedId = -2;

    @Override public final int getCount() {
        return items.size();
    }

    @Override public final Object getItem(int position) {
        return items.get(position);
    }

    @Override public final long getItemId(int id) {
        return id;
    }

    public final void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override public final View getView(int position, View contentView, ViewGroup viewGroup) {
        OptionViewHolder optionHolder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
            optionHolder = new OptionViewHolder();
            optionHolder.headImage = (HeadImageView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
            optionHolder.titleText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

            contentView.setTag(optionHolder);
        } else {
            optionHolder = (OptionViewHolder) contentView.getTag();
        }

        optionHolder.titleText.setText(((DressedItem) items.get(position)).title);
        optionHolder.headImage.setHeadAndPendant( ((DressedItem) items.get(position)).headUrl, ((DressedItem) items.get(position)).pendantUrl, true, 9, true);

        // The background of the whole cell is set in both branches, so a recycled cell does not
        // keep the highlight of the item it showed before.
        if(((DressedItem) items.get(position)).id == selectedId) {
            contentView.setBackgroundResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
        } else {
            contentView.setBackgroundColor(Color.parseColor(NPStringFog.decode("")));
        }

        return contentView;
    }

}
