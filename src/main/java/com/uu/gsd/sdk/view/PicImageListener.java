/*
 * Volley image listener for an ImageMessageView. It dismisses the owner's progress dialog on every
 * response and on errors. It hides the loading view on an error, or once a response carries a
 * bitmap.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class PicImageListener implements ImageLoader.ImageListener{
    private ImageMessageView owner;

    PicImageListener(ImageMessageView owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
        owner.progressDialog.dismiss();
        // Volley can call back with a null bitmap before the image arrives; the loading view stays
        // up until a call with a bitmap.
        if(response.getBitmap() != null){
            owner.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        owner.loadingView.setVisibility(View.GONE);
    }
}
