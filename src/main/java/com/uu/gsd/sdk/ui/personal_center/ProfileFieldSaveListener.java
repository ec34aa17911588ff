/*
 * Handles the reply to saving the date chosen through DatePickedListener. Success and failure both
 * only hide the loading indicator on the fragment reached through that parent.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileFieldSaveListener extends OnSimpleJsonRequestListener {
    private DatePickedListener parent;

    ProfileFieldSaveListener(DatePickedListener parent,
            Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onFail(int code, String info) {
        parent.fragment.dismissLoading();
    }

    @Override
    public void onSuccess(JSONObject ret) throws JSONException {
        parent.fragment.dismissLoading();
    }

};
