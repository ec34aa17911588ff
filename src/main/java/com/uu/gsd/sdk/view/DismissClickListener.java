/*
 * Closes its TopicDetailPopup on click; TopicDetailPopup attaches it to the cancel icon.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

final class DismissClickListener
implements View.OnClickListener
{
	private TopicDetailPopup popup;

	DismissClickListener(TopicDetailPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View view)
	{
		this.popup.dismiss();
	}
}
