/*
 * Broadcast receiver that reacts to one matching action. It copies a followed flag from the intent
 * into the fragment's video info and redraws the comment adapter.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuse.NPStringFog;

final class PlayerSettingsReceiver extends BroadcastReceiver {

	private GsdVideoPlayerFragment fragment;
	
	PlayerSettingsReceiver(GsdVideoPlayerFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(NPStringFog.decode(""))) {
			// An intent without this extra reads as false, so the flag is cleared.
			boolean followed = intent.getBooleanExtra(NPStringFog.decode(""), false);
			fragment.videoInfo.followed = followed;
			fragment.commentAdapter.notifyDataSetChanged();
		}
	}
}
