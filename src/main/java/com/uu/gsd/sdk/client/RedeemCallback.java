/*
 * Passes an ApiCallback's two events to another ApiCallback unchanged: the JSON answer to
 * onDataFinish and the error code and message to onError.
 */
package com.uu.gsd.sdk.client;

import org.json.JSONObject;

final class RedeemCallback implements ApiCallback
{
	private ApiCallback		listener;

	RedeemCallback(ForumClient forumClient, ApiCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onDataFinish(JSONObject jsonObject)
	{
		this.listener.onDataFinish(jsonObject);
	}

	@Override
	public final void onError(int errorCode, String msg)
	{
		this.listener.onError(errorCode, msg);
	}
}
