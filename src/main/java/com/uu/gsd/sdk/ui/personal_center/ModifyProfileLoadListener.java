/*
 * Handles the profile response for the edit-profile screen. It parses the user from a JSON string
 * nested in the response, fills the fragment's text and image views, rebuilds the photos list and
 * redraws the album. Both success and failure dismiss the loading indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.data.GsdUser;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料加载监听者
 */
final class ModifyProfileLoadListener extends OnSimpleJsonRequestListener {
	private ModifyProfileFragment fragment;

	ModifyProfileLoadListener(ModifyProfileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) throws JSONException {

		// The payload is a JSON-encoded string inside the response, so it is parsed a second time.
		// A missing field yields an empty string, and the JSONObject constructor throws
		// JSONException on it.
		JSONObject json = new JSONObject(response.optString(NPStringFog.decode("")));
		// Becomes 0 when the field is absent, since optInt defaults to 0.
		fragment.maxPhotos = json.optInt(NPStringFog.decode(""));
		fragment.user = GsdUser.parseProfile(json);

		fragment.nicknameText.setText(fragment.user.nickname);

		// Gender selects both the default avatar drawable and the string resource put into
		// birthdayText.
		if (NPStringFog.decode("").equals(fragment.user.gender)) {
			fragment.avatarView.setImageDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
			fragment.birthdayText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		} else {
			fragment.avatarView.setImageDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
			fragment.birthdayText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		}

		// An empty signature puts a placeholder string resource in genderText, and any other
		// signature is shown as is.
		if (TextUtils.isEmpty(fragment.user.signature))
			fragment.genderText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		else
			fragment.genderText.setText(fragment.user.signature);
		if (TextUtils.isEmpty(fragment.user.region))
			fragment.regionText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		else
			fragment.regionText.setText(fragment.user.region);
		fragment.hobbyText.setText(fragment.user.hobby);
		// signatureText shows province and city joined by a separator, or a placeholder when
		// province is empty. City is appended as it stands.
		if (TextUtils.isEmpty(fragment.user.province))
			fragment.signatureText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		else
			fragment.signatureText.setText(fragment.user.province + NPStringFog.decode("") + fragment.user.city);

		// The list is cleared first, so a reload replaces the album instead of appending to it.
		// With no album photos the avatar URLs become the single entry, so the list holds at least
		// one photo after this.
		fragment.photos.clear();
		if (fragment.user.getPhotos() != null && fragment.user.getPhotos().size() != 0) {
			fragment.photos.addAll(fragment.user.getPhotos());
		} else {
			GsdPlayerPhoto photo = new GsdPlayerPhoto();
			photo.setUrl(fragment.user.avatar);
			photo.setOriginalUrl(fragment.user.originalAvatar);
			fragment.photos.add(photo);
		}
		ModifyProfileFragment.refreshAlbum(fragment);
		fragment.dismissLoading();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
