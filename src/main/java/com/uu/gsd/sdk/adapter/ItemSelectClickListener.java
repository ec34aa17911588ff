/*
 * Click handler bound to one PhotoGrid item. It reports the item's position to the grid's listener
 * through onDelete and does nothing when no listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class ItemSelectClickListener implements View.OnClickListener
{

    private PhotoGrid.ItemHolder topicSelector;
    private int position;
    ItemSelectClickListener(PhotoGrid.ItemHolder topicSelector,int position) {
        this.topicSelector = topicSelector;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (topicSelector.photoGrid.listener != null) {
            topicSelector.photoGrid.listener.onDelete(position);
        }
    }
}
