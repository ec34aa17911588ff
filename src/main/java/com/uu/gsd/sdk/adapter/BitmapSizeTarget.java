/*
 * Fits the holder's image view to a bitmap loaded by Glide. Each bitmap side is capped by a limit
 * from DisplayUtil.dipToPx, with the limit constants in ImageSizeDimens chosen by orientation. The
 * capped size becomes both the view's max size and its layout size, and then the bitmap is shown.
 * While the load runs, the view shows the drawable Glide passes to onLoadStarted.
 */
package com.uu.gsd.sdk.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.uu.gsd.sdk.util.DisplayUtil;

final class BitmapSizeTarget extends SimpleTarget<Bitmap> {
    private ImageSizeDimens dimens;
    private ImageSizeDimens.ImageViewHolder holder;

    BitmapSizeTarget(ImageSizeDimens imageSizeDimens, ImageSizeDimens.ImageViewHolder imageViewHolder) {
        this.dimens = imageSizeDimens;
        this.holder = imageViewHolder;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap changes nothing, so the view keeps the drawable set in onLoadStarted and
        // its current visibility.
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            int width;
            int height;
            // Only a strictly wider bitmap uses the landscape limits, and a square one takes the
            // portrait branch. Each side is capped on its own, so the ratio can change: 1000x500
            // under limits of 600x400 ends as 600x400.
            if (bitmapWidth > bitmapHeight) {
                width = DisplayUtil.dipToPx(this.dimens.context, ImageSizeDimens.LANDSCAPE_MAX_WIDTH_DP);
                if (bitmapWidth > width) {
                    bitmapWidth = width;
                }
                height = DisplayUtil.dipToPx(this.dimens.context, ImageSizeDimens.LANDSCAPE_MAX_HEIGHT_DP);
                if (bitmapHeight > height) {
                    bitmapHeight = height;
                }
            } else {
                width = DisplayUtil.dipToPx(this.dimens.context, ImageSizeDimens.PORTRAIT_MAX_WIDTH_DP);
                if (bitmapWidth > width) {
                    bitmapWidth = width;
                }
                height = DisplayUtil.dipToPx(this.dimens.context, ImageSizeDimens.PORTRAIT_MAX_HEIGHT_DP);
                if (bitmapHeight > height) {
                    bitmapHeight = height;
                }
            }

            this.holder.imageView.setMaxWidth(bitmapWidth);
            this.holder.imageView.setMaxHeight(bitmapHeight);

            // The view must already have layout params, since they are edited in place and set
            // back so the new size is applied.
            ViewGroup.LayoutParams layoutParams = this.holder.imageView.getLayoutParams();
            layoutParams.height = bitmapHeight;
            layoutParams.width = bitmapWidth;
            this.holder.imageView.setLayoutParams(layoutParams);

            this.holder.imageView.setImageBitmap(bitmap);
            this.holder.imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        this.holder.imageView.setImageDrawable(drawable);
    }
}
