/*
 * Handles the result of a comments request for the play screen. Whether the request succeeds or
 * fails, it dismisses the progress indicator and then refreshes the list header state. On success
 * it parses the comments into the activity's shared list, then either notifies the adapter or
 * marks the list as being at its last page.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.BannerItem;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放，评论数据刷新结果处理
 */
final class PlayActivityCommentsRequestListener extends OnSimpleJsonRequestListener {

	private GsdVideoPlayActivity activity;
	
	/**
	 * A value of 1 clears the existing comments and sets both title views from the response before
	 * appending. Any other value only appends.
	 */
	private int refreshType;
	
	PlayActivityCommentsRequestListener(GsdVideoPlayActivity activity, Context context, int refreshType) {
		super(context);
		this.activity = activity;
		this.refreshType = refreshType;
	}

	@Override
	public void onSuccess(JSONObject responseObject) throws JSONException {
		activity.dismissProcess();
		JSONObject dataObject = responseObject.optJSONObject(NPStringFog.decode(""));
		if (dataObject != null) {
			if (refreshType == 1) {
				String title = dataObject.optString(NPStringFog.decode(""));
				activity.titleView.setText(title);
				activity.subtitleView.setText(title);
				activity.comments.clear();
			}
			JSONArray commentArray = dataObject.optJSONArray(NPStringFog.decode(""));
			// A missing or empty array means there is no more to load, so the list is marked as at
			// its last page and the adapter is not notified.
			if(commentArray != null && commentArray.length() > 0){
				activity.comments.addAll(BannerItem.parseList(commentArray));
				// Passing false reopens paging once a page has returned results.
				activity.commentList.setLoadLastPage(false);
				activity.adapter.notifyDataSetChanged();
			} else{
			    activity.commentList.setLoadLastPage();
			}
		} else {
		    activity.commentList.setLoadLastPage();
		}
		activity.commentList.updateHeaderState();
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		activity.dismissProcess();
	    activity.commentList.updateHeaderState();
	}

}
