/*
 * Runs when the red-envelope detail dialog closes and moves the owner's state machine forward as
 * StateHandler case 5 does. It either shows the message for hideTime seconds and then reloads, or
 * reloads at once.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;
import android.view.View;

final class InfoDismissListener implements DialogInterface.OnDismissListener
{
	private InfoRequestListener owner;
	
	InfoDismissListener(InfoRequestListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		RedEnvelopeView view = owner.owner;
		// Cancels whichever step is pending, so closing the dialog replaces that step rather than
		// running alongside it.
		view.handler.removeMessages(view.state);
		if (view.data.hideTime > 0)
		{
			view.showFloatButton();
			view.openButton.setVisibility(View.GONE);
			view.doneView.setVisibility(View.GONE);
			view.collapsedView.setVisibility(View.GONE);
			view.amountView.setVisibility(View.GONE);
			view.linkView.setVisibility(View.GONE);
			view.messageView.setVisibility(View.VISIBLE);
			view.messageView.setText(view.data.message);
			view.state = 1;
			// With state 1, the delayed message calls loadInfo. hideTime is in seconds, so 5
			// becomes 5000 ms.
			view.handler.sendEmptyMessageDelayed(view.state, view.data.hideTime * 1000);
		}
		else
		{
			view.floatButton.setVisibility(View.GONE);
			view.loadInfo();
		}
	}
}
