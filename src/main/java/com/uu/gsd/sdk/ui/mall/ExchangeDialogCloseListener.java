/*
 * A click closes the ExchangeConfirmDialog and does nothing more.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class ExchangeDialogCloseListener implements View.OnClickListener {

	private ExchangeConfirmDialog dialog;

	ExchangeDialogCloseListener(ExchangeConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
