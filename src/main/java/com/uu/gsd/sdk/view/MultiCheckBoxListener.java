/*
 * Keeps the option container's selected state equal to its check box, and on each check hands the
 * box and container to checkLimitListener; unchecking never calls it.
 */
package com.uu.gsd.sdk.view;

import android.widget.CompoundButton;

/** A multiple-choice option: each check asks the vote whether the limit of choices is passed. */
final class MultiCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	private VoteOptionView owner;

	MultiCheckBoxListener(VoteOptionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.container.setSelected(isChecked);
		if (isChecked && owner.checkLimitListener != null) {
			owner.checkLimitListener.onCheckLimitReached(buttonView, owner.container);
		}
	}
}
