/*
 * Applies a status change to the not-resolved row last opened from the list. When the action
 * matches and selectedIndex is set, that item's height becomes 1 and the list is redrawn. The
 * offset then drops by one, but not below 0, and the new offset is broadcast as the first badge
 * value with -1 for the second. selectedIndex is then cleared to -1, so a repeated broadcast
 * changes nothing until another row is opened.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.DownloadItem;

import obfuse.NPStringFog;

final class NotResolvedStatusReceiver extends BroadcastReceiver {
    private GsdLandQNotResolvedFragment fragment;

    NotResolvedStatusReceiver(GsdLandQNotResolvedFragment gsdLandQNotResolvedFragment) {
        this.fragment = gsdLandQNotResolvedFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NPStringFog.decode(""))) {
            if (this.fragment.selectedIndex == -1) {
                return;
            }
            DownloadItem downloadItem = (DownloadItem) this.fragment.adapter.getItem(this.fragment.selectedIndex);
            downloadItem.height = 1;
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.offset--;
            // For example, an offset of 0 would fall to -1, which BadgeCountReceiver would read as
            // "leave unchanged", so it is held at 0 instead.
            if (this.fragment.offset <= 0) {
                this.fragment.offset = 0;
            }
            GsdSdkHelper.sendBroadcastWithBundle(this.fragment.context, GsdLandMyQFragment.newArguments(this.fragment.offset, -1));
            this.fragment.selectedIndex = -1;
        }
    }
}
