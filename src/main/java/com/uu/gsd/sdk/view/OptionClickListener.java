/*
 * Makes a tap on an option's row flip it: setSelectState gets the opposite of isOptionChecked at
 * the moment of the tap.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

/** A click on the option's row checks it, or unchecks a checked one. */
final class OptionClickListener implements View.OnClickListener {
	private VoteOptionView owner;

	OptionClickListener(VoteOptionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.setSelectState(!owner.isOptionChecked());
	}
}
