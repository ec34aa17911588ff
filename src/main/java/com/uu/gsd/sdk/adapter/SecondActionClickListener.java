/*
 * Reports custom event 9 for a tap on the second action view of the landscape header, then calls
 * onSecondClick on the adapter's listener when one is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class SecondActionClickListener implements View.OnClickListener {
    
    private VideoListAdapter.HorizontalListHolder holder;
    
	SecondActionClickListener(VideoListAdapter.HorizontalListHolder holder) {
		super();
		this.holder=holder;
	}
	
	@Override
	public final void onClick(View arg0) {
		GsdSdkHelper.reportCustomEvent(9,null);
		if(holder.adapter.listener!=null){
			holder.adapter.listener.onSecondClick();
		}	
	}
}
