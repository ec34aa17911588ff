/*
 * Turns a click into onCancel on the header holder's grid listener, and does nothing while that
 * listener is null.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private ProfileView.HeaderHolder holder;

    CancelClickListener(ProfileView.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View _v) {
		if (holder.grid.listener != null) {
			holder.grid.listener.onCancel();
		}
    }
}
