/*
 * Listens for two broadcast actions on behalf of GsdLandQResolvedFragment and updates rows of its
 * list adapter. The first action marks the row at selectedPosition, lowers filterType by one but
 * never below zero, broadcasts the new value through GsdLandMyQFragment.newArguments, and clears
 * the selection. The second action marks the row whose position arrives as an int extra.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.DownloadItem;

import obfuse.NPStringFog;

final class ResolvedStatusReceiver extends BroadcastReceiver {

    private GsdLandQResolvedFragment fragment;

    ResolvedStatusReceiver(GsdLandQResolvedFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NPStringFog.decode(""))) {
            // -1 means no row is selected, so the first action changes nothing then.
            if (fragment.selectedPosition != -1) {
                DownloadItem item = (DownloadItem) fragment.adapter.getItem(fragment.selectedPosition);
                item.height = 1;
                fragment.adapter.notifyDataSetChanged();
                fragment.filterType--;
                // The clamp keeps filterType at zero or above: from 1 it becomes 0, and from 0 it
                // drops to -1 and is set back to 0.
                if (fragment.filterType <= 0) fragment.filterType = 0;

                GsdSdkHelper.sendBroadcastWithBundle(fragment.context,
                        GsdLandMyQFragment.newArguments(-1, fragment.filterType));
                // Resetting to -1 means a repeated broadcast leaves the list alone until a row is
                // picked again.
                fragment.selectedPosition = -1;// 恢复
                return;
            }
        }
        else if (intent.getAction().equals(NPStringFog.decode(""))) {
            // A missing extra gives -1, and the row update is then skipped.
            int position = intent.getIntExtra(NPStringFog.decode(""), -1);
            if (-1 != position) {
                DownloadItem item = (DownloadItem) fragment.adapter.getItem(position);
                item.width = 4;
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
