/*
 * Handles the open-red-pack reply for TopicDetailDialog and switches to the result view no sooner
 * than one second after the click.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultRequestListener extends OnSimpleJsonRequestListener {

	private TopicDetailDialog dialog;

	private long startTime;

	ResultRequestListener(TopicDetailDialog dialog, Context context,
			long startTime) {
		super(context);
		this.dialog = dialog;
		this.startTime = startTime;
	}

	@Override
	public final void onSuccess(JSONObject data) throws JSONException {
		// 如果服务器端很快就返回结果，则至少显示一秒等待窗口
		long times = System.currentTimeMillis() - this.startTime;
		// For example, a reply after 1300 ms shows the result at once. A reply after 400 ms posts
		// a message delayed by 600 ms, and ResultHandler then calls showResult(true).
		if (times > 1000L) {
			dialog.showResult(true);
			return;
		}
		TopicDetailDialog.ResultHandler resultHandler = new TopicDetailDialog.ResultHandler(
				dialog);
		resultHandler.sendEmptyMessageDelayed(0, 1000L - times);
	}

	@Override
	public final void onFail(int code, String message) {
	}

}
