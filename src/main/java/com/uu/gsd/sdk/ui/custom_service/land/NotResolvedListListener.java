/*
 * Handles one page of the not-resolved list for GsdLandQNotResolvedFragment. A successful reply
 * sets the fragment's offset from the data object and broadcasts it as the first badge value, with
 * -1 for the second. It then appends the parsed DownloadItems and marks the last page when the
 * page is empty or holds fewer than ten entries. Success and failure both dismiss the loading
 * indicator and update the list header, so the list leaves its loading state either way.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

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

final class NotResolvedListListener extends OnSimpleJsonRequestListener {
    private GsdLandQNotResolvedFragment fragment;

    NotResolvedListListener(GsdLandQNotResolvedFragment gsdLandQNotResolvedFragment, Context context) {
        super(context);
        this.fragment = gsdLandQNotResolvedFragment;
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onSuccess(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject(NPStringFog.decode(""));
        JSONArray itemArray = data.optJSONArray(NPStringFog.decode(""));
        // The offset is stored before the broadcast, and NotResolvedStatusReceiver later counts
        // down from this value.
        this.fragment.offset = data.optInt(NPStringFog.decode(""));
        GsdSdkHelper.sendBroadcastWithBundle(this.fragment.context, GsdLandMyQFragment.newArguments(this.fragment.offset, -1));
        // With no array in the reply, items stay as they were and no last page is marked, but the
        // adapter, loading indicator and header are still updated.
        if (itemArray != null) {
            List parsedItems = new DownloadItem().parseItem(itemArray);
            if (parsedItems == null || parsedItems.size() == 0) {
                this.fragment.listView.setLoadLastPage();
            } else {
                this.fragment.items.addAll(parsedItems);
            }
            // A short page means there is nothing more to load
            if (itemArray.length() < 10) {
                this.fragment.listView.setLoadLastPage();
            }
        }
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.dismissLoading();
        this.fragment.listView.updateHeaderState();
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onFail(int code, String message) {
        LogUtil.e(GsdLandQNotResolvedFragment.TAG, message);
        this.fragment.dismissLoading();
        this.fragment.listView.updateHeaderState();
    }
}
