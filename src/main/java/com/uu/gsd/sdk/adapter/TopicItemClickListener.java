/*
 * Bound to one card of the landscape item row, it reports custom event 7 and passes that card's
 * PromoItem, captured at bind time, to the adapter's listener if one is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.PromoItem;

final class TopicItemClickListener implements View.OnClickListener {
    
    private VideoListAdapter.HorizontalListHolder holder;
    private PromoItem item;
    
	TopicItemClickListener(VideoListAdapter.HorizontalListHolder holder, PromoItem item) {
		super();
		this.holder=holder;
		this.item=item;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		GsdSdkHelper.reportCustomEvent(7,null);
		if(holder.adapter.listener!=null){
			holder.adapter.listener.onItemClick(item);
		}
		
	}
}
