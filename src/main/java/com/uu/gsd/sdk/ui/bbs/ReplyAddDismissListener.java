package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;

final class ReplyAddDismissListener implements DialogInterface.OnDismissListener {
	ReplyAddDismissListener(GsdReplyAddFragment fragment) {}

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
