/*
 * Reports custom event 10 for a tap on the third action view of the landscape header, then calls
 * onThirdClick on the adapter's listener when one is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ThirdActionClickListener implements View.OnClickListener {
    
    private VideoListAdapter.HorizontalListHolder holder;
    
	ThirdActionClickListener(VideoListAdapter.HorizontalListHolder holder) {
		super();
		this.holder=holder;
	}
	
	@Override
	public final void onClick(View arg0) {
		GsdSdkHelper.reportCustomEvent(10,null);
		if(holder.adapter.listener!=null){
			holder.adapter.listener.onThirdClick();
		}
	}
}
