/*
 * Handles the result of fetching an original picture for an ImageMessageView. On success the data
 * is cast to a byte array, handed to the owner to save under picUrl, then decoded with
 * DisplayUtil.decodeBitmap from the same picUrl and shown. The success path and the error path
 * both hide the owner's loading view, and errors are only logged.
 */
package com.uu.gsd.sdk.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.util.DisplayUtil;

final class OriginPicCallback implements TIMValueCallBack{
    private ImageMessageView owner;
    private String picUrl;

    OriginPicCallback(ImageMessageView owner, String picUrl){
        this.owner = owner;
        this.picUrl = picUrl;
    }

    @Override
    public void onSuccess(Object data) {
        // If the data is not a byte array, the cast throws ClassCastException and the loading view
        // stays visible.
        byte[] bytes = (byte[])data;
        Log.d(ImageMessageView.TAG, "getOriginPic success. data size: " + bytes.length);
        owner.saveOriginPic(picUrl, bytes);
        Bitmap bitmap = DisplayUtil.decodeBitmap(picUrl);
        owner.showOriginPic(bitmap);
        owner.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(int code, String errmsg) {
        Log.e(ImageMessageView.TAG, "getOriginPic failed. code: " + code + " errmsg: " + errmsg);
        owner.loadingView.setVisibility(View.GONE);
    }
}
