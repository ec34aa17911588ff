/*
 * Handles the response to the open-button request. It hides the loading indicator on success and
 * on failure. On success it shows a TopicDetailDialog built from the response, and closing that
 * dialog hands control back to the state machine through InfoDismissListener.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ConfigItem;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class InfoRequestListener extends OnSimpleJsonRequestListener
{
	/**
	 * Package-visible so that InfoDismissListener and ProgressListener can reach the view through
	 * this listener.
	 */
	final RedEnvelopeView owner;

	InfoRequestListener(RedEnvelopeView owner, Context context)
	{
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject jr) throws JSONException 
	{
		owner.hideLoading();
		JSONObject json = jr.optJSONObject(NPStringFog.decode(""));
		if (json != null)
		{
			TopicDetailDialog dialog = new TopicDetailDialog(owner.context, new ConfigItem().parse(json));
			dialog.show();
			// The dismiss listener is attached right after show(), so closing the dialog always
			// resumes the red-envelope sequence.
			dialog.setOnDismissListener(new InfoDismissListener(this));
			new ProgressListener(this);
		}
	}

	@Override
	public void onFail(int code, String message) 
	{
		owner.hideLoading();
	}
}
