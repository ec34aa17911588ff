/*
 * Maps the list's scroll offset to the header's alpha over a 151 dp range. The offset is read from
 * the top of the first visible child while item 1 is first.
 */
package com.uu.gsd.sdk.ui.index;

import android.view.View;
import android.widget.AbsListView;

import com.uu.gsd.sdk.util.DisplayUtil;

/**
 * 根据列表滚动距离渐变头部透明度
 */
final class ScrollHandler implements AbsListView.OnScrollListener {

    private int scrollThreshold;
    private IndexFragment fragment;

    ScrollHandler(IndexFragment fragment) {
        this.fragment = fragment;
        // Converted to pixels once, here in the constructor.
        scrollThreshold = DisplayUtil.dp2px(151f);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(
        final AbsListView view,
        int firstVisibleItem,
        int visibleItemCount,
        int totalItemCount) {
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            // Negated so that scrolling up gives a positive distance. For example, a child top of
            // -75 px with a 150 px threshold gives an alpha of 0.5.
            int top = -firstChild.getTop();
            if (top > 0
                && top <= scrollThreshold
                && firstVisibleItem == 1) {
                float alpha = (float) top / (float) scrollThreshold;
                fragment.headerView.setAlpha(alpha);
                return;
            }

            // A child flush with the top makes the header fully clear.
            if (top == 0) {
                fragment.headerView.setAlpha(0f);
                return;
            }

            // Past item 1 the header stays opaque; on item 0, or beyond the threshold on item 1,
            // the alpha is left unchanged.
            if (firstVisibleItem > 1) {
                fragment.headerView.setAlpha(1f);
                return;
            }
        }
    }
}
