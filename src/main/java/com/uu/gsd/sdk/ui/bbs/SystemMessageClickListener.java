/*
 * Click listener that closes the system message fragment through its popBackStackSafely method,
 * regardless of the clicked view.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class SystemMessageClickListener implements View.OnClickListener {
	private GsdSystemMessageFragment fragment;
    
    SystemMessageClickListener(GsdSystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
        this.fragment.popBackStackSafely();
    }
}
