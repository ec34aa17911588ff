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

final class ResolvedListListener extends OnSimpleJsonRequestListener {
    private GsdLandQResolvedFragment fragment;
    private int type;

    ResolvedListListener(GsdLandQResolvedFragment gsdLandQResolvedFragment, Context context, int i) {
        super(context);
        this.fragment = gsdLandQResolvedFragment;
        this.type = i;
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onSuccess(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(NPStringFog.decode(""));
        JSONArray optJSONArray = optJSONObject.optJSONArray(NPStringFog.decode(""));
        if (this.type == 1) {
            this.fragment.maxPage = optJSONObject.optInt(NPStringFog.decode(""));
        }
        this.fragment.filterType = optJSONObject.optInt(NPStringFog.decode(""));
        GsdLandQResolvedFragment gsdLandQResolvedFragment = this.fragment;
        Context context = gsdLandQResolvedFragment.context;
        GsdSdkHelper.sendBroadcastWithBundle(context, GsdLandMyQFragment.newArguments(-1, gsdLandQResolvedFragment.filterType));
        if (optJSONArray != null) {
            List parseItem = new DownloadItem().parseItem(optJSONArray);
            if (parseItem == null || parseItem.size() == 0) {
                this.fragment.listView.setLoadLastPage();
            } else {
                this.fragment.items.addAll(parseItem);
            }
            // A short page means there is nothing more to load
            if (optJSONArray.length() < 10) {
                this.fragment.listView.setLoadLastPage();
            }
        }
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.dismissLoading();
        this.fragment.listView.updateHeaderState();
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onFail(int i, String str) {
        GsdLandQResolvedFragment gsdLandQResolvedFragment = this.fragment;
        LogUtil.e(gsdLandQResolvedFragment.tag, str);
        gsdLandQResolvedFragment.dismissLoading();
        gsdLandQResolvedFragment.listView.updateHeaderState();
    }
}
