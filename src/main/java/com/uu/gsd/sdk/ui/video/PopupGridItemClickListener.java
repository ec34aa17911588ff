/*
 * Forwards a tap on a popup grid item to the popup's click listener, if one is set, passing the
 * tapped view, and then always closes the popup.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;
import android.widget.AdapterView;

final class PopupGridItemClickListener implements AdapterView.OnItemClickListener {

	private VideoGridPopupWindow popupWindow;

	PopupGridItemClickListener(VideoGridPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (popupWindow.itemClickListener != null) {
			popupWindow.itemClickListener.onClick(view);
		}
		popupWindow.dismiss();
	}
}
