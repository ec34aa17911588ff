/*
 * Handles one page of the unresolved question list. It stores the offset from the response and
 * broadcasts it to the my-question screen. It then appends the parsed items, marks the last page
 * when needed, and refreshes the adapter, loading state and header. A full page holds 10 entries.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.DownloadItem;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 获取未被解决问题列表
 */
final class QuestionNotResolveLoadListener extends OnSimpleJsonRequestListener {

    private QuestionNotResolveFragment fragment;

    QuestionNotResolveLoadListener(QuestionNotResolveFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        // A null response returns before any field, the loading indicator or the header is
        // touched.
        if (null == json) return;

        JSONObject jsonObject = json.optJSONObject(NPStringFog.decode(""));
        JSONArray array = jsonObject.optJSONArray(NPStringFog.decode(""));
        fragment.offset = jsonObject.optInt(NPStringFog.decode(""));
        GsdSdkHelper.sendBroadcastWithBundle(fragment.context,
                GsdMyQuestionFragment.createArguments(fragment.offset, -1));

        // An empty parse result and a short page both mark the last page. With 7 entries the
        // short-page check fires, while 10 entries leave paging open.
        if (null != array) {
            List<DownloadItem> items = new DownloadItem().parseList(array);
            if (null == items || items.size() == 0) {
                fragment.listView.setLoadLastPage();
            } else {
                // Items are appended; this listener never clears the list.
                fragment.questions.addAll(items);
            }
            if (array.length() < 10) {
                fragment.listView.setLoadLastPage();
            }
        }

        fragment.adapter.notifyDataSetChanged();
        fragment.dismissLoading();
        fragment.listView.updateHeaderState();
    }

    @Override
    public final void onFail(int responseCode, String msg) {
        LogUtil.e(QuestionNotResolveFragment.TAG, msg);
        fragment.dismissLoading();
        fragment.listView.updateHeaderState();
    }

}
