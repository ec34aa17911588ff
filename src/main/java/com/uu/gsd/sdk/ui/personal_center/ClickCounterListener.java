/*
 * Counts rapid clicks: a click within refreshDelay milliseconds of the previous one increments the
 * fragment's counter, and any slower click restarts the count at 1.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class ClickCounterListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	ClickCounterListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final long nowTime = System.currentTimeMillis();
		// Example: with refreshDelay 500, clicks at 1000 and 1400 give counts 1 then 2, and a
		// click at 2000 resets it to 1.
		if (nowTime - fragment.lastClickTime <= fragment.refreshDelay) {
			fragment.clickCount++;
		} else {
			fragment.setClickCount(1);
		}

		fragment.updateClickCounter();
		fragment.lastClickTime = nowTime;
	}
}
