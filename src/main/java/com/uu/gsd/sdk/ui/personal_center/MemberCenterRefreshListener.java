/*
 * Handles the reply to an action started from the member center. On success it notifies the
 * fragment's refresh listener if one is set, hides the action view and rebinds the member info; a
 * failure is ignored.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class MemberCenterRefreshListener extends OnSimpleJsonRequestListener {

    private MemberCenterClickListener holder;

    MemberCenterRefreshListener(MemberCenterClickListener holder,
            Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onFail(int code, String info) {

    }

    @Override
    public void onSuccess(JSONObject ret) throws JSONException {
        // The refresh listener is fetched through the static accessor and used only when non-null.
        if (MemberCenterFragment.getRefreshListener(holder.fragment) != null) {
            MemberCenterFragment.getRefreshListener(holder.fragment).onNeedRefresh();
        }
        holder.fragment.actionView.setVisibility(View.GONE);

        // A nested object is read only to check its string field; bindMemberInfo below receives
        // the whole response, not this nested object.
        JSONObject detailObj = ret.optJSONObject(NPStringFog.decode(""));

        String time = detailObj.optString(NPStringFog.decode(""));
        if (time != null) {
            MemberCenterFragment.bindMemberInfo(holder.fragment, ret);
        }
    }

}
