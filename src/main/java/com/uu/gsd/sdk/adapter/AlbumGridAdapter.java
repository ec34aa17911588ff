/*
 * Shows a grid of photos, each cell loading the image at the address given for it.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;

import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 个人资料中的相册网格：每格一张照片（照片地址）
 */
public final class AlbumGridAdapter extends SimpleListAdapter {

    public AlbumGridAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public final void setData(List photoUrls) {
        // A null list becomes an empty one, so the grid is cleared rather than handed null.
        setItems(photoUrls == null ? new ArrayList() : photoUrls);
    }

    @Override
    public final void bindView(ItemViewHolder viewHolder, Object data, int index) {
        GsdNetworkImageView imageView = (GsdNetworkImageView) viewHolder.findViewByName(NPStringFog.decode(""));
        // Each entry must be a String address.
        imageView.setTopicListImageUrl((String) data);
    }
}
