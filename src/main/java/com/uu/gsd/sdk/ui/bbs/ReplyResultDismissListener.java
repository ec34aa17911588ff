/*
 * Dismiss listener for the reply result dialog; it keeps no reference to the fragment and does
 * nothing on dismiss.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;

final class ReplyResultDismissListener implements DialogInterface.OnDismissListener {
	ReplyResultDismissListener(GsdReplyAddFragment fragment) {}

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
