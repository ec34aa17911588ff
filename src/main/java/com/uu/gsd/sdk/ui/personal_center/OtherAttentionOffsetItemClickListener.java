/*
 * Item-click handler that opens a player center for the tapped entry through openPlayerCenter,
 * with an OtherAttentionDialogListener bound to that same entry.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdAdvert;

final class OtherAttentionOffsetItemClickListener implements
        AdapterView.OnItemClickListener {

    final GsdOtherAttentionAndFunsFragment fragment;

    OtherAttentionOffsetItemClickListener(
            GsdOtherAttentionAndFunsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Position 0 is skipped and later positions shift down by one, so a tap at position 3
        // reads items index 2; the first row is not an item.
        if (position > 0) {
            GsdAdvert advert = (GsdAdvert) fragment.items.get(position - 1);
            GsdOtherAttentionAndFunsFragment.openPlayerCenter(fragment, advert,
                    new OtherAttentionDialogListener(this, advert));
        }
    }
}
