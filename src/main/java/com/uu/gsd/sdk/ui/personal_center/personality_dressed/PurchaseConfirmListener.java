/*
 * When a decoration item is clicked, this builds a MessageDialog. Its message is a localized
 * format string filled with the item's price and currency. Its positive button starts the purchase
 * through PurchaseClickListener.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.personal_center.MessageDialog;

import obfuse.NPStringFog;

/**
 * 购买饰品确认对话框监听
 */
final class PurchaseConfirmListener implements DressedItemAdapter.OnDressedClickListener {

    final GsdPersonalityDressedFragment fragment;

    PurchaseConfirmListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDressedClick(DressedItemAdapter adapter, DressedItem item) {
        // Argument order matters: the format string receives price first and currency second, both
        // Strings set by DressedListListener.
        MessageDialog.Builder builder = new MessageDialog.Builder(fragment.context)
                .setMessage(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), item.price, item.currency))
                .setPositiveButton(MR.getStringByName(fragment.context, NPStringFog.decode("")), MR.getColorByName(fragment.context, NPStringFog.decode("")), new PurchaseClickListener(this, item, adapter));
        builder.show();
    }
}
