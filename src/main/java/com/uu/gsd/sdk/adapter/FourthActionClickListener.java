/*
 * Passes a tap on the landscape section header to the adapter listener's onFourthClick when a
 * listener is set, without reporting any custom event.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class FourthActionClickListener implements View.OnClickListener {
    
    private VideoListAdapter.HorizontalListHolder holder;
    
	FourthActionClickListener(VideoListAdapter.HorizontalListHolder holder) {
		super();
		this.holder=holder;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		if(holder.adapter.listener!=null){
			holder.adapter.listener.onFourthClick();
		}	
	}
}
