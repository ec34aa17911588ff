/*
 * Reacts to one broadcast action. It marks the item remembered by the item click listener, lowers
 * the stored offset and broadcasts the new offset to the my-question screen.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.DownloadItem;

import obfuse.NPStringFog;

final class QuestionNotResolveReceiver extends BroadcastReceiver {

    private QuestionNotResolveFragment fragment;

    QuestionNotResolveReceiver(QuestionNotResolveFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NPStringFog.decode(""))) {
            // -1 means no item is pending, so a broadcast with nothing remembered changes nothing.
            if (fragment.selectedIndex != -1) {
                DownloadItem item = (DownloadItem) fragment.adapter.getItem(fragment.selectedIndex);
                item.height = 1;
                fragment.adapter.notifyDataSetChanged();
                // The offset is clamped at zero: an offset of 1 becomes 0, and an offset of 0 goes
                // to -1 and is reset to 0.
                fragment.offset--;
                if (fragment.offset <= 0) fragment.offset = 0;

                GsdSdkHelper.sendBroadcastWithBundle(fragment.context,
                        GsdMyQuestionFragment.createArguments(fragment.offset, -1));
                // Clearing the index stops a repeated broadcast from decrementing the offset twice
                // for the same item.
                fragment.selectedIndex = -1;
            }
        }
    }

}
