/*
 * Handles one page of the video player's comment list. A load in mode 1 (pull-down) clears the
 * comments before new entries are added, and other modes append. The last-page flag is cleared
 * when entries arrive. It is set when the data object or the array is missing or empty, and on
 * failure. The header state is refreshed on every path.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.BannerItem;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PagedListRequestListener extends OnSimpleJsonRequestListener {

    private int mode;
    /**
     * This is the only mode value checked. Any other value appends to the existing comments.
     */
    private static final int LOADING_MODE_PULL_DOWN = 1;

	private GsdVideoPlayerFragment fragment;

	PagedListRequestListener(GsdVideoPlayerFragment fragment,
			Context context, int loadingMode) {
		super(context);
		this.fragment = fragment;
		this.mode = loadingMode;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.dismissLoading();
		JSONObject data = result.optJSONObject(NPStringFog.decode(""));
		if (data != null) {
			if (mode == LOADING_MODE_PULL_DOWN) {
				fragment.comments.clear();
			}
			JSONArray dataArray = data.optJSONArray(NPStringFog.decode(""));
			if (dataArray != null && dataArray.length() > 0) {
				fragment.comments.addAll(BannerItem.parseList(dataArray));
				fragment.commentList.setLoadLastPage(false);
				fragment.commentAdapter.notifyDataSetChanged();
			} else {
				fragment.commentList.setLoadLastPage();
			}
		} else {
			fragment.commentList.setLoadLastPage();
		}
		fragment.commentList.updateHeaderState();
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		fragment.dismissLoading();
		fragment.commentList.setLoadLastPage();
		fragment.commentList.updateHeaderState();
	}

}
