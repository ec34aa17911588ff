/*
 * Receives the reply to the member center data request. Loading is hidden in both outcomes, and on
 * success the response JSON is bound to the fragment's views through bindMemberInfo.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class MemberCenterLoadListener extends OnSimpleJsonRequestListener {

    private MemberCenterFragment fragment;

    MemberCenterLoadListener(MemberCenterFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onFail(int code, String info) {
        fragment.dismissLoading();
    }

    @Override
    public void onSuccess(JSONObject ret) throws JSONException {
        // Loading is hidden before binding, so the indicator goes away even if binding throws.
        fragment.dismissLoading();
        MemberCenterFragment.bindMemberInfo(fragment, ret);
    }

}
