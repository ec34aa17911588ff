/*
 * Reports custom event 7 through GsdSdkHelper when a banner page is tapped, then forwards that
 * page's PromoItem to the adapter's action listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.PromoItem;

final class BannerItemClickListener implements AdapterView.OnItemClickListener {
    
    private VideoListAdapter.BannerHolder bannerHolder;
	
	BannerItemClickListener(VideoListAdapter.BannerHolder bannerHolder) {
		super();
		this.bannerHolder=bannerHolder;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		GsdSdkHelper.reportCustomEvent(7,null);
		if(bannerHolder.adapter.listener!=null){
			// The page position indexes the recommend list of the adapter's current data, and a
			// null entry is not passed on.
			PromoItem topic=bannerHolder.adapter.data.getRecommendList().get(position);
			if(topic!=null){
				bannerHolder.adapter.listener.onItemClick(topic);
			}
		}
		
	}
}
