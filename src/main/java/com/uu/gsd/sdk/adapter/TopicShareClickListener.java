/*
 * Passes the tapped share view to PhotoGrid.share as the popup's anchor; nothing opens while no
 * share bundle is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

/** Shares the topic through the share targets, once the page gave what to share. */
final class TopicShareClickListener implements View.OnClickListener {
	private PhotoGrid owner;

	TopicShareClickListener(PhotoGrid owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.share(v);
	}
}
