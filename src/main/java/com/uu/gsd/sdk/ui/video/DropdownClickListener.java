/*
 * Shows the tag picker popup for the video fragment when the dropdown is tapped. The popup is
 * built on the first tap and reused afterward. Nothing happens while the fragment has no tag
 * names.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

import com.uu.gsd.sdk.util.DisplayUtil;

final class DropdownClickListener implements View.OnClickListener {
    final GsdVideo314Fragment fragment;

    DropdownClickListener(GsdVideo314Fragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        if (this.fragment.tagNames != null && this.fragment.tagNames.size() != 0) {
            if (this.fragment.commentHelper == null) {
                // The popup's top offset is 48dp plus the cover height. For example, at 3x density
                // 48dp is 144px, so with coverHeight 600 the offset is 744px.
                this.fragment.pageSize = DisplayUtil.dpToPx(this.fragment.context, 48.0F) + this.fragment.coverHeight;
                this.fragment.commentHelper = new VideoGridPopupWindow(this.fragment.contentView.getWidth() - 6, this.fragment.listHeight, this.fragment.context, this.fragment.tagNames);
                this.fragment.commentHelper.setClickListener(new TagClickListener(this));
            }
            this.fragment.commentHelper.setFocusable(true);
            // Gravity 49 is TOP | CENTER_HORIZONTAL, so the popup is centred horizontally and
            // pushed pageSize pixels down from the top.
            this.fragment.commentHelper.showAtLocation(this.fragment.contentView, 49, 0, this.fragment.pageSize);
        }
    }
}
