/*
 * Publish-button handler for the topic list.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

final class PublishClickListener implements View.OnClickListener {

	private GsdTopicListFragment fragment;

	PublishClickListener(GsdTopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The click stops here when the real-name check returns true, and also while an upload is
		// pending.
		if (GsdSdkHelper.checkRealNameAuthFromFragment(fragment)) {
			return;
		}
		if (fragment.hasPendingUpload) {
			return;
		}
		// 是否需要设置头像和名称
		if (!((GsdSdkMainActivity) fragment.getActivity())
				.showSetAvatarAndName()) {
			// The topic guide opens only when showSetAvatarAndName returns false. The cast
			// requires the hosting activity to be GsdSdkMainActivity.
			fragment.addFragment(GsdTopicGuideFragment.newInstance());
		}
		// Event 45 is reported whenever both early checks pass, whether or not the guide opened.
		GsdSdkHelper.reportCustomEvent(45, null);
	}
}
