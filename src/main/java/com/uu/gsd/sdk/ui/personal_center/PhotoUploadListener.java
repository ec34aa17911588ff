/*
 * Handles the server reply to a photo upload from the profile screen. On success it fills the
 * photo object from the response data and puts it into the fragment's photo list. An avatar
 * removes the first entry and has its URL broadcast, while any other photo is inserted at index 1
 * and the grid gets a new adapter. Both outcomes hide loading and delete the local file at the
 * uploaded path.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.adapter.PlayerPhotoAdapter;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.util.AppFolderUtils;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class PhotoUploadListener extends OnSimpleJsonRequestListener {

    private GsdPlayerPhoto photo;

    private String filePath;

    private ModifyProfileFragment fragment;

    PhotoUploadListener(ModifyProfileFragment fragment, Context context,
            GsdPlayerPhoto photo, String path) {
        super(context);
        this.fragment = fragment;
        this.photo = photo;
        this.filePath = path;
    }

    @Override
    public void onFail(int code, String info) {
        fragment.dismissLoading();

        AppFolderUtils.deleteFile(filePath);
    }

    @Override
    public void onSuccess(JSONObject ret) throws JSONException {
        JSONObject data = ret.optJSONObject(NPStringFog.decode(""));
        // The avatar flag is set only when the value is exactly 1; a missing value reads as 0.
        photo.setAvatar(1 == data.optInt(NPStringFog.decode("")));
        photo.setPhotoId(data.optString(NPStringFog.decode("")));
        photo.setThumbUrl(data.optString(NPStringFog.decode("")));
        photo.setUrl(data.optString(NPStringFog.decode("")));

        if (photo.isAvatar()) {
            // An avatar without a full URL falls back to its thumbnail URL, so the broadcast
            // carries a non-empty address whenever a thumbnail was returned.
            if (TextUtils.isEmpty(photo.getUrl())) {
                photo.setUrl(photo.getThumbUrl());
            }
            // the avatar replaces the first entry
            fragment.photos.remove(0);
            fragment.photos.add(photo);

            GsdSdkHelper.sendBroadcastWithString(fragment.context,
                    photo.getUrl());
        } else {
            // Index 1 keeps position 0 in place; the list must already hold at least one element,
            // or this insert throws.
            fragment.photos.add(1, photo);
            fragment.photoAdapter = new PlayerPhotoAdapter(fragment.context,
                    fragment.photos, 0);
            fragment.photoGrid.setAdapter(fragment.photoAdapter);
        }
        fragment.dismissLoading();
        ModifyProfileFragment.refreshAlbum(fragment);

        // The local file is removed on success and on failure alike; filePath is not used after
        // this.
        AppFolderUtils.deleteFile(filePath);
    }

}
