/*
 * Click handler whose only action is popBackStackSafely on the mall fragment; it starts no reload.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class MallRefreshClickListener implements View.OnClickListener {

	private MallFragment fragment;
	
	MallRefreshClickListener(MallFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}

}
