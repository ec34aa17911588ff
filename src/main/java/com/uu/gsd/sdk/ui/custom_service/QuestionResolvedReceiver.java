/*
 * Handles two broadcast actions for the resolved list. The first marks the item remembered by the
 * item click listener and lowers the broadcast start index. The second marks the item at an index
 * carried in the intent.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.DownloadItem;

import obfuse.NPStringFog;

final class QuestionResolvedReceiver extends BroadcastReceiver {

    private QuestionResolvedFragment fragment;

    QuestionResolvedReceiver(QuestionResolvedFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NPStringFog.decode(""))) {
            // With no remembered item, the first action does nothing.
            if (fragment.pendingPosition != -1) {
                DownloadItem item = (DownloadItem) fragment.adapter.getItem(fragment.pendingPosition);
                item.height = 1;
                fragment.adapter.notifyDataSetChanged();
                fragment.startIndex--;
                // The start index is clamped so it never goes below zero: 1 becomes 0, and 0 stays
                // 0.
                if (fragment.startIndex <= 0) fragment.startIndex = 0;

                GsdSdkHelper.sendBroadcastWithBundle(fragment.context,
                        GsdMyQuestionFragment.createArguments(-1, fragment.startIndex));
                fragment.pendingPosition = -1;// 恢复
                return;
            }
        }
        else if (intent.getAction().equals(NPStringFog.decode(""))) {
            // A missing extra defaults to -1 and is ignored. Any other index gets width 4, as the
            // delete listener sets on success.
            int position = intent.getIntExtra(NPStringFog.decode(""), -1);
            if (-1 != position) {
                DownloadItem item = (DownloadItem) fragment.adapter.getItem(position);
                item.width = 4;
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
