/*
 * OK-button handler for ExchangeConfirmDialog: it runs the dialog's confirm listener if one is
 * set, then always dismisses the dialog.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class ExchangeDialogClickListener implements View.OnClickListener {

	private ExchangeConfirmDialog dialog;
	
	ExchangeDialogClickListener(ExchangeConfirmDialog dialog){
		this.dialog =dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(dialog.confirmListener != null){
			dialog.confirmListener.onClick(v);
		}
		dialog.dismiss();
	}

}
