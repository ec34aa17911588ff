/*
 * Positive-button handler of the purchase dialog. It shows loading and sends an exchange request
 * for item.id. It keeps the confirm listener, the item and the adapter so that
 * PurchaseRequestListener can mark the item as bought and refresh the list.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

import com.uu.gsd.sdk.client.SocialApiClient;

final class PurchaseClickListener implements View.OnClickListener {

    final PurchaseConfirmListener parent;
    final DressedItem item;
    final DressedItemAdapter adapter;

    PurchaseClickListener(PurchaseConfirmListener parent, DressedItem item, DressedItemAdapter adapter) {
        this.parent = parent;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        parent.fragment.showLoading();

        SocialApiClient.getInstance(parent.fragment.context).exchangePendantByPoint(PurchaseClickListener.this, item.id, new PurchaseRequestListener(this, parent.fragment.context)); // 提交购买饰品的请求
    }
}
