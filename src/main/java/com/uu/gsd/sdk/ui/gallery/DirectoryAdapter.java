/*
 * Binds each album directory row. It loads the directory's cover image through GlideImageLoader,
 * shows the directory name, and shows its photo count followed by a fixed suffix. Rows are
 * resolved by view id names through MR on each bind.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SimpleListAdapter;
import com.uu.gsd.sdk.util.GlideImageLoader;

import obfuse.NPStringFog;

public final class DirectoryAdapter extends SimpleListAdapter {

    public DirectoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public final void bindView(SimpleListAdapter.ItemViewHolder holder, Object obj, int position) {
        PhotoDirectory directory = (PhotoDirectory) obj;
        // Rows for a null directory or one without photos are left unbound.
        if (directory == null || directory.photos.isEmpty()) {
            return;
        }

        ImageView cover = (ImageView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        TextView name = (TextView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        TextView count = (TextView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));

        GlideImageLoader.getInstance();
        GlideImageLoader.loadImage(directory.coverPath, cover);

        name.setText(directory.name);

        // The count falls back to 0 when photos is null, so the text always starts with a number.
        int size = 0;
        if (directory.photos != null) {
            size = directory.photos.size();
        }

        count.setText(new StringBuilder().append(size).append(NPStringFog.decode("")).toString());
    }
}
