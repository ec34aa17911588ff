/*
 * Only closes the delete confirmation. The fragment argument is accepted but not kept, so
 * cancelling changes nothing.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	DeleteCancelListener(AddressAddAndModifyFragment fragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
