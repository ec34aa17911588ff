/*
 * Hides a photo holder's loading view once Volley's ImageLoader either delivers a bitmap or
 * reports an error.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class AlbumImageListener implements ImageLoader.ImageListener {

    private GsdViewAlbumAdapter.PhotoViewHolder holder;

    AlbumImageListener(GsdViewAlbumAdapter adapter, GsdViewAlbumAdapter.PhotoViewHolder _holder) {
        holder = _holder;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // ImageLoader can report a null bitmap while the image is still loading, so the loading
        // view stays visible until an actual bitmap arrives.
        if (response.getBitmap() != null) {
            holder.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.loadingView.setVisibility(View.GONE);
    }
}
