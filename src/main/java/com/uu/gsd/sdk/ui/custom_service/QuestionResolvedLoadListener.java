/*
 * Handles one page of the resolved question list. It reads the item array, the start index and,
 * for type 1 requests, the last page value. It broadcasts the start index to the my-question
 * screen and appends the parsed items. It then refreshes the adapter, loading state and header. A
 * full page holds 10 entries.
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

final class QuestionResolvedLoadListener extends OnSimpleJsonRequestListener {

    private QuestionResolvedFragment fragment;
    /**
     * Only type 1 updates lastPage; other types leave it unchanged.
     */
    private int type;

    QuestionResolvedLoadListener(QuestionResolvedFragment f, Context context, int type) {
        super(context);
        this.fragment = f;
        this.type = type;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        // A null response returns before any field, the loading indicator or the header is
        // changed.
        if (null == json) return;

        JSONObject jsonObject = json.optJSONObject(NPStringFog.decode(""));
        JSONArray array = jsonObject.optJSONArray(NPStringFog.decode(""));
        if (type == 1) {
            fragment.lastPage = jsonObject.optInt(NPStringFog.decode(""));
        }
        fragment.startIndex = jsonObject.optInt(NPStringFog.decode(""));
        GsdSdkHelper.sendBroadcastWithBundle(fragment.context,
                GsdMyQuestionFragment.createArguments(-1, fragment.startIndex));

        if (null != array) {
            List<DownloadItem> items = new DownloadItem().parseList(array);
            if (null == items || items.size() == 0) {
                fragment.listView.setLoadLastPage();
            } else {
                fragment.items.addAll(items);
            }
            // Short pages end paging: 4 entries mark the last page, while 10 do not. An empty
            // parse result marks it too.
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
        LogUtil.e(fragment.tag, msg);
        fragment.dismissLoading();
        fragment.listView.updateHeaderState();
    }

}
