/*
 * Click handler that pushes a new GsdPointTaskFragment through the fragment held by the given
 * ExchangeSubmitCallback, with no other action.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

import com.uu.gsd.sdk.ui.personal_center.GsdPointTaskFragment;

final class PointTaskOpenListener implements View.OnClickListener  {
	
	private ExchangeSubmitCallback resultListener;
	
	PointTaskOpenListener(ExchangeSubmitCallback resultListener){
		this.resultListener = resultListener;
	}

	@Override
	public void onClick(View v) {
		resultListener.fragment.addFragment(new GsdPointTaskFragment());
	}

}
