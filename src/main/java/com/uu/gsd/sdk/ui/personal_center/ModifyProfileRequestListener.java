/*
 * Handles the reply to a profile change request for ModifyProfileFragment, hiding the loading
 * indicator first on both success and failure.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** 修改资料请求监听类 */
final class ModifyProfileRequestListener extends OnSimpleJsonRequestListener {
	private ModifyProfileFragment fragment;
	private String gender;

	ModifyProfileRequestListener(ModifyProfileFragment fragment, Context context, String gender) {
		super(context);
		this.fragment = fragment;
		this.gender = gender;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();

		// The gender given at construction picks one of two fixed pairs of drawable and string
		// resources; any value other than the compared string gets the second pair.
		if (NPStringFog.decode("").equals(gender)) {
			fragment.avatarView.setImageDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
			fragment.birthdayText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		} else {
			fragment.avatarView.setImageDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
			fragment.birthdayText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		}
	}

	@Override
	public final void onFail(int code, String message) {
		// A failure only hides the loading indicator here, so the fragment's views stay unchanged.
		fragment.dismissLoading();
	}
}
