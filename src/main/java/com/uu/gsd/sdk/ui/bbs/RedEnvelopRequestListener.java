/*
 * Receives the JSON reply of a red-envelope request. On success it hides the fragment's loading
 * indicator, fills the given config item from a nested object of the reply and shows that item in
 * a topic detail dialog. On failure it only hides the indicator.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ConfigItem;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class RedEnvelopRequestListener extends OnSimpleJsonRequestListener {
	/**
	 * Package-visible so the progress listener can reach this fragment's loading indicator.
	 */
	final RedEnvelopFragment fragment;
    private ConfigItem configItem;

    RedEnvelopRequestListener(RedEnvelopFragment redEnvelopFragment, Context context, ConfigItem configItem) {
        super(context);
        this.fragment = redEnvelopFragment;
        this.configItem = configItem;
    }

    @Override
    public void onSuccess(JSONObject result) throws JSONException {
        this.fragment.dismissLoading();
        this.configItem.parse(result.optJSONObject(NPStringFog.decode("")));
        TopicDetailDialog dialog = new TopicDetailDialog(this.fragment.context, this.configItem);
        new RedEnvelopProgressListener(this);
        dialog.show();
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        this.fragment.dismissLoading();
    }
}
