/*
 * Handles the reply to an achievement-receive request. On success it hides the loading indicator,
 * closes the dialog, sets the item's state to 3, stores an exchange code from the reply's data
 * object and redraws the list. On failure it only hides the indicator, so the dialog stays open
 * and the item is unchanged.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Dialog;
import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.RecordItem;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class AchieveReceiveListener extends OnSimpleJsonRequestListener {
    private GsdMyAchieveFragment fragment;
    private Dialog dialog;
    private RecordItem achieveItem;

    AchieveReceiveListener(GsdMyAchieveFragment fragment, Context context, Dialog dialog,
                            RecordItem item) {
        super(context);
        this.fragment = fragment;
        this.dialog = dialog;
        this.achieveItem = item;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        fragment.dismissLoading();
        dialog.dismiss();
        achieveItem.state = 3;
        JSONObject dataObj = json.optJSONObject(NPStringFog.decode(""));
        // A reply without the data object still counts as received; only exchangeCode keeps its
        // old value.
        if (dataObj != null) {
            String code = dataObj.optString(NPStringFog.decode(""));
            achieveItem.exchangeCode = code;
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFail(int code, String message) {
        fragment.dismissLoading();
    }
}
