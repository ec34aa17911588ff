/*
 * Reply handler for the pendant-clear request. Both outcomes hide the loading indicator and show a
 * localized toast. On success it also hides the pendant layout, redraws the head image and clears
 * the session user's pendant.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

// OnSimpleJsonRequestListener的子类 PendantRequestListener
final class PendantRequestListener extends OnSimpleJsonRequestListener {

    private PendantClickListener holder;

    PendantRequestListener(PendantClickListener holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        holder.fragment.dismissLoading();
        ToastUtil.ToastShort(holder.fragment.context, MR.getStringByName(holder.fragment.context, NPStringFog.decode("")));
        holder.fragment.pendantLayout.setVisibility(View.GONE);
        // This is the same call SelectionListener makes for an item with no image URL, so the head
        // is redrawn without a pendant.
        holder.fragment.headImage.refresh(true, true, 15);
        // holder.user is only checked for null. The pendant that gets cleared belongs to the
        // session's current user.
        if (holder.user != null) {
            SdkSession.getInstance().getUser().pendant = null;
        }
    }

    @Override
    public final void onFail(int code, String msg) {
        holder.fragment.dismissLoading();
        ToastUtil.ToastShort(holder.fragment.context, MR.getStringByName(holder.fragment.context, NPStringFog.decode("")));
    }
}
