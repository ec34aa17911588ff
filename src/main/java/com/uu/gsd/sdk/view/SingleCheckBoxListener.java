/*
 * Mirrors the check box state onto the option container, and on a check passes the box to
 * singleCheckedListener; an uncheck tells no one.
 */
package com.uu.gsd.sdk.view;

import android.widget.CompoundButton;

/** A single-choice option: checking it unchecks the others through the vote's listener. */
final class SingleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	private VoteOptionView owner;

	SingleCheckBoxListener(VoteOptionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.container.setSelected(isChecked);
		if (isChecked && owner.singleCheckedListener != null) {
			owner.singleCheckedListener.onSingleChecked(buttonView);
		}
	}
}
