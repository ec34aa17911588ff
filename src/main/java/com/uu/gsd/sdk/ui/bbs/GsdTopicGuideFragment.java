/*
 * Shows the publish guide menu, with entries to close it, publish a post, post photos, invite and
 * open the bottle page. initViews hides entries by package type, account presence and orientation.
 * It picks the bottle icon from the stored visit and red-point flags. onClick compares the clicked
 * view with each stored entry. The three posting entries open the add-topic page with a different
 * mode code. The bottle entry updates the stored flags and opens a web page.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.sdk.util.Setting;

import obfuse.NPStringFog;

public class GsdTopicGuideFragment extends BaseTabFragment implements View.OnClickListener {
	private View bottleView;
	private View photoView;
	private View publishView;
	private View inviteView;
	private View guideView;
	private ImageView bottleIcon;

	public static GsdTopicGuideFragment newInstance() {
		return new GsdTopicGuideFragment();
	}

	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

	@Override
	protected final boolean useCustomLayout() {
		return true;
	}

	@Override
	protected final void initViews() {
		super.initViews();

		guideView = findView(NPStringFog.decode(""));
		publishView = findView(NPStringFog.decode(""));
		photoView = findView(NPStringFog.decode(""));
		inviteView = findView(NPStringFog.decode(""));
		bottleView = findView(NPStringFog.decode(""));
		bottleIcon = (ImageView) findView(NPStringFog.decode(""));
		// The invite entry is hidden when the config reports the base package type.
		if (GsdConfig.getInstance(context).isBasePackageType()) {
			inviteView.setVisibility(View.GONE);
		}

		// Without an account name the bottle entry is hidden, because that name is also the URL
		// opened on click.
		if (TextUtils.isEmpty(SdkSession.getInstance().accountName)) {
			bottleView.setVisibility(View.GONE);
		}

		// The icon is set up only when the bottle entry stayed visible.
		if (bottleView.getVisibility() == View.VISIBLE) {
			// Before the first bottle visit, one drawable is shown. After that, a different
			// drawable is shown, hidden while getBottleRedPoint is true and visible while it is
			// false.
			if (!Setting.getInstance(context).hadEnterBottle()) {
				bottleIcon.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
			} else {
				boolean hasRedPoint = Setting.getInstance(context).getBottleRedPoint();
				bottleIcon.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
				bottleIcon.setVisibility(hasRedPoint ? View.GONE : View.VISIBLE);
			}
		}

		// The photo entry is never shown. It is GONE in landscape and INVISIBLE otherwise, where
		// it still takes up its layout space.
		if (SdkSession.getInstance().isLandscape()) {
			photoView.setVisibility(View.GONE);
		} else {
			photoView.setVisibility(View.INVISIBLE);
		}

		guideView.setOnClickListener(this);
		publishView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		bottleView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tapping the guide area closes this page.
		if (v == guideView) {
			popBackStackSafely();
			return;
		}

		if (v == publishView) {
			GsdSdkHelper.reportCustomEvent(223, null);
			// Each posting entry opens GsdTopicAddFragment with its own mode code, 100, 101 or
			// 102, and the flag false.
			addFragment(GsdTopicAddFragment.newInstance(100, false));
			return;
		}

		if (v == photoView) {
			addFragment(GsdTopicAddFragment.newInstance(101, false));
			return;
		}

		if (v == inviteView) {
			GsdSdkHelper.reportCustomEvent(224, null);
			addFragment(GsdTopicAddFragment.newInstance(102, false));
			return;
		}

		if (v == bottleView) {
			GsdSdkHelper.reportCustomEvent(225, null);
			GsdWebViewFragment.Builder bottleBuilder = new GsdWebViewFragment.Builder();
			bottleBuilder.setTitle(MR.getStringByName(context, NPStringFog.decode("")));
			bottleBuilder.setUrl(SdkSession.getInstance().accountName);
			// The first visit records the visit and sends a local broadcast. Later visits call
			// toggleBottleRedPoint(true) instead.
			if (!Setting.getInstance(context).hadEnterBottle()) {
				Setting.getInstance(context).setHadEnterBottle();
				Intent intent = new Intent(NPStringFog.decode(""));
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else {
				Setting.getInstance(context).toggleBottleRedPoint(true);
			}
			// The icon is hidden at once in both cases, before the web page opens.
			bottleIcon.setVisibility(View.GONE);
			addFragment(bottleBuilder.build());
			return;
		}
	}
}
