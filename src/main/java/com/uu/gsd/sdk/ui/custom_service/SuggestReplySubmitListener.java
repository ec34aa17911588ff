/*
 * Handles the reply to an action on a suggestion detail page: on success it marks the given view
 * selected, shows a toast, bumps one of two counters on suggestData and rewrites the view's label.
 * The counters are held as decimal strings, and the view must be a TextView since both branches
 * cast it.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class SuggestReplySubmitListener extends OnSimpleJsonRequestListener {
    private SuggestDetailFragment fragment;
    private View view;
    private String type;
    SuggestReplySubmitListener(SuggestDetailFragment suggestDetailFragment, Context context, View view, String type) {
        super(context);
        this.fragment = suggestDetailFragment;
        this.view =view;
        this.type = type;
    }
    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        fragment.dismissLoading();
        view.setSelected(true);
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        // type must not be null; it picks the counter, and this branch also adds the current user
        // to the tag list and redraws the adapter.
        if(type.equals(NPStringFog.decode(""))) {
            ((TextView)view).setText(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), fragment.suggestData.tag));
            // Here the label above shows the count before the increment, e.g. tag "4" is shown as
            // 4 and stored as "5"; Integer.valueOf throws NumberFormatException if tag is not a
            // decimal integer.
            fragment.suggestData.tag = "" + (Integer.valueOf(fragment.suggestData.tag).intValue() + 1);
            GsdUser gsdUser = new GsdUser();
            gsdUser.userName = SdkSession.getInstance().getUser().userName;
            fragment.suggestData.getTags().add(gsdUser);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Incremented before the label is built, so source "4" is stored as "5" and shown as
            // 5.
            fragment.suggestData.source = "" + (Integer.valueOf(fragment.suggestData.source).intValue() + 1);
            ((TextView)view).setText(
                    String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), fragment.suggestData.source));
        }
    }

    @Override
    public final void onFail(int errorCode, String errorMsg) {
        fragment.dismissLoading();
    }
}
