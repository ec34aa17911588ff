/*
 * Handles the hot question request. On success it replaces the question list, refreshes the
 * adapter, stores the search keyword and picks the ask label text from that keyword. On failure it
 * only refreshes the list header. The keyword stored here later decides which screen the ask
 * button opens.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ProfileInfo;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 获取热点问题
 */
final class HotQuestionLoadListener extends OnSimpleJsonRequestListener {

    private HotQuestionFragment hotFragment;

    HotQuestionLoadListener(HotQuestionFragment hotFragment, Context context) {
        super(context);
        this.hotFragment = hotFragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        hotFragment.dismissLoading();
        // Clearing before adding makes a reload replace the list instead of appending to it.
        hotFragment.questions.clear();
        // getJSONObject, getJSONArray and getString throw JSONException when a key is missing, so
        // a partial response stops before the keyword and label are updated.
        JSONObject jsonObject = json.getJSONObject(NPStringFog.decode(""));
        JSONArray array = jsonObject.getJSONArray(NPStringFog.decode(""));
        hotFragment.questions.addAll(ProfileInfo.parseList(array));
        hotFragment.questionAdapter.notifyDataSetChanged();
        hotFragment.searchKeyword = jsonObject.getString(NPStringFog.decode(""));
        if (!TextUtils.isEmpty(hotFragment.searchKeyword)) {
            hotFragment.askLabel.setText(MR.getStringByName(hotFragment.context, NPStringFog.decode("")));
        } else {
            hotFragment.askLabel.setText(MR.getStringByName(hotFragment.context, NPStringFog.decode("")));
        }
        hotFragment.listView.updateHeaderState();
    }

    @Override
    public final void onFail(int responseCode, String msg) {
        hotFragment.listView.updateHeaderState();
    }

}
