/*
 * Relays a form request's outcome to an ApiCallback: success data is cast to JSONObject for
 * onDataFinish, and a failure's code and message go to onError untouched.
 */
package com.uu.gsd.sdk.client;

import org.json.JSONObject;

final class UseCallback implements RequestCallback2
{
	private ApiCallback		listener;

	UseCallback(ForumClient forumClient, ApiCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Object data)
	{
		listener.onDataFinish((JSONObject) data);
	}

	@Override
	public final void onFailure(int errorCode, String msg)
	{
		listener.onError(errorCode, msg);
	}
}
