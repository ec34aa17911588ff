/*
 * Dialog button listener with an empty body; the fragment passed in is not stored.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;

final class TopicDialogDismissListener implements DialogInterface.OnClickListener {

	TopicDialogDismissListener(GsdTopicDetailFragment frag) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
