/*
 * Reports custom event 12 for a tap on the left topic image, then hands the first tag of the
 * adapter's data to the adapter's listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.PromoItem;

final class FirstTopicClickListener implements View.OnClickListener {
	
	private VideoListAdapter.TopicPairHolder holder;
	
	FirstTopicClickListener(VideoListAdapter.TopicPairHolder holder, VideoListAdapter adapter) {
		super();
		this.holder=holder;
	}

	@Override
	public final void onClick(View arg0) {
		
		GsdSdkHelper.reportCustomEvent(12,null);
		// A missing listener, data or tag list, or an empty list, drops the tap once the event has
		// been reported.
		if(holder.adapter.listener!=null&&holder.adapter.data!=null&&holder.adapter.data.getTagList()!=null&&holder.adapter.data.getTagList().size()>0){
			PromoItem item=holder.adapter.data.getTagList().get(0);
			holder.adapter.listener.onItemClick(item);
		}
		
	}
}
