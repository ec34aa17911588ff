/*
 * Handles the response to the achievement request of GsdMyAchieveFragment. It writes the parsed
 * statistics into the fragment's four count views and replaces the fragment's achievement list. On
 * both success and failure it first dismisses the fragment's loading indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.RecordItem;
import com.uu.gsd.sdk.data.StatsItem;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AchieveLoadListener extends OnSimpleJsonRequestListener {
    private GsdMyAchieveFragment fragment;

    AchieveLoadListener(GsdMyAchieveFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        fragment.dismissLoading();
        JSONObject data = json.optJSONObject(NPStringFog.decode(""));
        JSONArray jsonArray = data.optJSONArray(NPStringFog.decode(""));
        JSONObject statsObj = data.optJSONObject(NPStringFog.decode(""));
        // The stats object is optional. When it is absent, the four count views and fragment.text
        // keep their previous values, but the list below is still replaced.
        if (statsObj != null) {
            StatsItem statsItem = new StatsItem();
            statsItem.parse(statsObj);
            fragment.firstCountView.setText(String.format(
                    MR.getStringByName(fragment.context, NPStringFog.decode("")),
                    statsItem.left));
            // Unlike the other three counts, top is shown as a bare number with no format string.
            fragment.secondCountView.setText(statsItem.top + "");
            fragment.thirdCountView.setText(String.format(
                    MR.getStringByName(fragment.context, NPStringFog.decode("")),
                    statsItem.right));
            fragment.fourthCountView.setText(String.format(
                    MR.getStringByName(fragment.context, NPStringFog.decode("")),
                    statsItem.bottom));
            fragment.text = statsObj.optString(NPStringFog.decode(""));
        }

        // Clearing before addAll makes each success replace the list rather than append to it, so
        // repeated loads never pile up duplicate rows.
        fragment.achieves.clear();
        RecordItem achieveItem = new RecordItem();
        List<RecordItem> items = achieveItem.parseList(jsonArray);
        fragment.achieves.addAll(items);
        fragment.adapter.setItems(fragment.achieves);
    }

    @Override
    public final void onFail(int code, String message) {
        fragment.dismissLoading();
    }
}
