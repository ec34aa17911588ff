/*
 * Volley image callback for the head image. When a response arrives, its bitmap is blurred with
 * radius 15 and shown in the fragment's headBlurView. A load error is only logged with the error
 * text.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

// 关于头部图像加载的监听器, onResponse和onErrorResponse
final class ImageLoadListener implements ImageLoader.ImageListener {

    private GsdPersonalityDressedFragment fragment;

    ImageLoadListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A null container is skipped and leaves the blurred view as it was.
        if (response == null) {
            return;
        }
        fragment.headBlurView.setImageBitmap(GsdSdkHelper.blurBitmap(response.getBitmap(), 15));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.e(fragment.tag, NPStringFog.decode("") + error.toString());
    }
}
