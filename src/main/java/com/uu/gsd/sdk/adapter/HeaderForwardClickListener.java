/*
 * Passes a tap on a NotificationAdapter header entry to the adapter's headerClickListener. The
 * listener is looked up at click time, so a later setter call still takes effect.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class HeaderForwardClickListener implements View.OnClickListener
{
    private NotificationAdapter adapter;
    HeaderForwardClickListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.headerClickListener != null) {
            adapter.headerClickListener.onClick(v);
        }

    }
}
