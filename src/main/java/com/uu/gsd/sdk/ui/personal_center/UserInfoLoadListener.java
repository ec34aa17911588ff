/*
 * Loads the current user for the settings screen. It parses the user from the response, copies the
 * name into userName and refreshes the mobile text, then hides loading.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoLoadListener extends OnSimpleJsonRequestListener
{
    private GsdActSettingFragment fragment;

    UserInfoLoadListener(GsdActSettingFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }
	@Override
	public void onSuccess(JSONObject json) throws JSONException
	{
		// The field holds JSON as a string, so it is parsed a second time. Invalid text throws
		// JSONException before any fragment state changes.
		JSONObject jsonObject = new JSONObject(json.optString(NPStringFog.decode("")));
        fragment.user = GsdUser.fromJson(jsonObject);
        fragment.userName = fragment.user.userName;
        GsdActSettingFragment.refreshMobileText(fragment);
       // Loading is hidden only after the user and the mobile text are updated.
       fragment.dismissLoading();
	}

	@Override
	public void onFail(int errorCode, String errorMsg)
	{
            fragment.dismissLoading();
	}
}
