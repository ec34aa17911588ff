/*
 * Responds to a tap on a live grid item only with a short toast; no page opens and no state
 * changes.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class LiveMoreGridClickListener implements AdapterView.OnItemClickListener {
	
	private GsdVideoLiveMoreFragment liveMoreFragment;

	LiveMoreGridClickListener(GsdVideoLiveMoreFragment liveMoreFragment) {
		this.liveMoreFragment = liveMoreFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The position is appended as its number, so the third item of the grid shows text ending
		// in 2.
		ToastUtil.ToastShort(liveMoreFragment.context, NPStringFog.decode("") + position);
	}
	
}
