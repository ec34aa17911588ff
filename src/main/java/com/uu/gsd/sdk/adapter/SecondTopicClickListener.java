/*
 * Reports custom event 12 for a tap on the right topic image, then hands the second tag of the
 * adapter's data to the adapter's listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.PromoItem;

final class SecondTopicClickListener implements View.OnClickListener {
    
    private VideoListAdapter.TopicPairHolder holder;
    
	SecondTopicClickListener(VideoListAdapter.TopicPairHolder holder, VideoListAdapter adapter) {
		super();
		this.holder=holder;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		GsdSdkHelper.reportCustomEvent(12,null);
		
		// The tap goes through only when the listener is set, data is present and there are at
		// least two tags.
		if(holder.adapter.listener!=null&&holder.adapter.data!=null&&holder.adapter.data.getTagList().size()>1){
			PromoItem tag=holder.adapter.data.getTagList().get(1);
			holder.adapter.listener.onItemClick(tag);
		}
	}
}
