/*
 * Toggles the owner's expanded flag, refreshes the owner's data and plays the matching animation
 * on the clicked view. It reports custom event 43 on expand and 44 on collapse.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ExpandToggleClickListener implements View.OnClickListener {
    private ImageSizeDimens.ExpandHolder holder;

    ExpandToggleClickListener(ImageSizeDimens.ExpandHolder expandHolder) {
        this.holder = expandHolder;
    }

    @Override
    public final void onClick(View view) {
        // The flag lives on the owner, so every holder sharing that owner sees the same state.
        this.holder.owner.expanded = !this.holder.owner.expanded;
        this.holder.owner.notifyDataSetChanged();
        if (this.holder.owner.expanded) {
            view.startAnimation(this.holder.owner.expandAnimation);
            GsdSdkHelper.reportCustomEvent(43, null);
        } else {
            view.startAnimation(this.holder.owner.collapseAnimation);
            GsdSdkHelper.reportCustomEvent(44, null);
        }
    }
}
