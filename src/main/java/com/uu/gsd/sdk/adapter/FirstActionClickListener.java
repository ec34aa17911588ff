/*
 * Handles the first action view of the landscape header: it reports custom event 8, then calls
 * onHeaderClick on the adapter's listener when one is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class FirstActionClickListener implements View.OnClickListener {
    
    private VideoListAdapter.HorizontalListHolder holder;
    
	FirstActionClickListener(VideoListAdapter.HorizontalListHolder holder) {
		super();
		this.holder=holder;
	}
	
	@Override
	public final void onClick(View arg0) {
		GsdSdkHelper.reportCustomEvent(8,null);
		if(holder.adapter.listener!=null){
			holder.adapter.listener.onHeaderClick();
		}
	}
}
