/*
 * Glide target that takes a loaded bitmap and fits a PhotoGrid header image view to it. Each side
 * of the bitmap is capped by dimension limits: one pair for wider-than-tall images and another for
 * the rest. The capped size becomes the view's maximum and layout size before the bitmap is shown.
 */
package com.uu.gsd.sdk.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.uu.gsd.sdk.util.DisplayUtil;

final class ImageResizeTarget extends SimpleTarget
{

    private PhotoGrid.HeaderHolder holder;
    ImageResizeTarget(PhotoGrid.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        Bitmap bitmap = (Bitmap) resource;
        // A null resource leaves the view as it was.
        if (bitmap != null) {
            int bitWidth = bitmap.getWidth();
            int bitHeight = bitmap.getHeight();
            int width;
            int height;
            // Only strictly wider images use the landscape limits, so a square bitmap takes the
            // portrait branch.
            if (bitWidth > bitHeight) {// 横屏
                width = DisplayUtil.getDimenPx(holder.photoGrid.activity, ImageSizeDimens.MAX_WIDTH_LANDSCAPE);
                height = DisplayUtil.getDimenPx(holder.photoGrid.activity, ImageSizeDimens.MAX_HEIGHT_LANDSCAPE);

                // Each side is capped on its own. With limits that resolve to 600 by 400 px, a
                // 1200 by 500 bitmap becomes 600 by 500.
                if (bitWidth > width) {
                    bitWidth = width;
                }

                if (bitHeight > height) {
                    bitHeight = height;
                }
            }else { // 竖屏
                width = DisplayUtil.getDimenPx(holder.photoGrid.activity, ImageSizeDimens.MAX_WIDTH_PORTRAIT);
                height = DisplayUtil.getDimenPx(holder.photoGrid.activity, ImageSizeDimens.MAX_HEIGHT_PORTRAIT);

                if (bitWidth > width) {
                    bitWidth = width;
                }

                if (bitHeight > height) {
                    bitHeight = height;
                }
            }

            holder.imageView.setMaxWidth(bitWidth);
            holder.imageView.setMaxHeight(bitHeight);

            // The layout params get the capped size as well as the maximum size, so the view takes
            // exactly that box.
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            lp.height = bitHeight;
            lp.width = bitWidth;
            holder.imageView.setLayoutParams(lp);
            holder.imageView.setImageBitmap(bitmap);
            // The view is made visible only once a bitmap has arrived and the view has been sized.
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }
}
