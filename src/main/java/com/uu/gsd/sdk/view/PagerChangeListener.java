/*
 * Keeps an AlbumDialog in step with its ViewPager. While a page is dragged it hands a fade amount
 * to AlbumDialog.applyScrollOffset. When a page is selected it stores the new index in the dialog,
 * notifies it and rewrites its page counter text.
 */
package com.uu.gsd.sdk.view;

import android.support.v4.view.ViewPager;

import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    private AlbumDialog owner;

    PagerChangeListener(AlbumDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.d(NPStringFog.decode(""),
                new StringBuilder(NPStringFog.decode("")).append(position).append(NPStringFog.decode(""))
                        .append(positionOffset).append(NPStringFog.decode("")).append(positionOffsetPixels)
                        .toString());
        // The live offset (0.0 to 1.0 toward page 1) is passed only while fadeOnFirstPage is set
        // and the drag is on page 0; every other position pins the value at 1.0.
        if (owner.fadeOnFirstPage && position == 0) {
            AlbumDialog.applyScrollOffset(owner, positionOffset);
        } else {
            AlbumDialog.applyScrollOffset(owner, 1.0F);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int cur) {
    }

    @Override
    public final void onPageSelected(int current) {
        owner.currentIndex = current;
        owner.onPageChanged(owner.currentIndex);
        // The counter is one-based: index 0 of 5 photos shows 1, then the separator, then 5.
        owner.pageText.setText(new StringBuilder().append(owner.currentIndex + 1)
                .append(NPStringFog.decode("")).append(owner.photos.size()).toString());
    }
}
