/*
 * Reply handler for the point-exchange purchase. Success hides loading, marks the in-memory item
 * as purchased and redraws the item adapter. Failure only hides loading, so the item stays
 * unpurchased.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

// OnSimpleJsonRequestListener的子类,   三个函数, 一个成员变量holder
final class PurchaseRequestListener extends OnSimpleJsonRequestListener {

    private PurchaseClickListener holder;

    PurchaseRequestListener(PurchaseClickListener holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {    //成功
        holder.parent.fragment.dismissLoading();
        // Only the local flag changes here; notifyDataSetChanged makes the list show the item as
        // bought.
        holder.item.purchased = true;
        holder.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFail(int code, String msg) {    //失败
        holder.parent.fragment.dismissLoading();
    }
}
