/*
 * Click handler that forwards every click to AddressSelectFragment.confirmSelection for the
 * fragment given at construction.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class AddressSelectClickListener implements View.OnClickListener {

	private AddressSelectFragment fragment;
	
	AddressSelectClickListener(AddressSelectFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		AddressSelectFragment.confirmSelection(fragment);
	}
}
