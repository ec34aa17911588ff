/*
 * Handles the reply to submitting an evaluation for one resolved question. Both outcomes dismiss
 * loading, show a toast from a string resource looked up by name, and close the rating dialog if
 * it is still showing. Only success also updates the adapter item at the stored position.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.DownloadItem;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class EvaluationSubmitCallback extends OnSimpleJsonRequestListener {

    private GsdLandQResolvedFragment fragment;
    private Dialog dialog;
    /**
     * Index in the fragment's adapter of the question that was rated. It must still point at the
     * same item when the reply arrives.
     */
    private int position;

    EvaluationSubmitCallback(GsdLandQResolvedFragment fragment, Context context, Dialog dialog, int position) {
        super(context);
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        fragment.dismissLoading();
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));

        // The dialog may already be closed by then, which is why isShowing is checked before
        // dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Items are cast to DownloadItem, so an item of any other type at this position throws
        // ClassCastException.
        DownloadItem item = (DownloadItem) fragment.adapter.getItem(position);
        item.width = 4;
        fragment.adapter.notifyDataSetChanged();
        item.height = 0;
    }

    @Override
    public final void onFail(int responseCode, String msg) {
        fragment.dismissLoading();
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
