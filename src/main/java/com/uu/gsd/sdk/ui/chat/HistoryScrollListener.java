/*
 * Loads older history when scrolling stops with the first row visible, no pull is in flight and
 * more history may exist. It enlarges the fragment's pageSize by 20 and reloads.
 * HistoryLoadCallback later clears the in-flight flag.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.AbsListView;

import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class HistoryScrollListener implements AbsListView.OnScrollListener {
    private ChatDetailFragment fragment;

    HistoryScrollListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            LogUtil.d(fragment.tag, view.getFirstVisiblePosition() + NPStringFog.decode("") +fragment.recordingCancelled + NPStringFog.decode("") +fragment.hasMoreHistory);
            // recordingCancelled acts as the in-flight guard and is set before loadMessages, so
            // repeated idle events do not start overlapping pulls.
            if (view.getFirstVisiblePosition() == 0 && !fragment.recordingCancelled && fragment.hasMoreHistory) {

                fragment.progressBar.setVisibility(View.VISIBLE);

                // With autoScroll false, HistoryLoadCallback treats a short result as the end of
                // history.
                fragment.autoScroll = false;
                fragment.recordingCancelled = true;
                // Each pull enlarges the request by 20 (for example, 40 becomes 60);
                // HistoryLoadCallback compares the result count against this value.
                fragment.pageSize += 20;
                LogUtil.d(fragment.tag, NPStringFog.decode("") + fragment.pageSize );
                fragment.loadMessages();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
