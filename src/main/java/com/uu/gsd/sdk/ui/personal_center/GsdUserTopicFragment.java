/*
 * Shows a user's topics in two tabs, one backed by GsdMainTopicFragment and one by
 * GsdReplyTopicFragment, with a sliding indicator under the tabs. onCreateView inflates the layout
 * and wires the back button and both tabs. onContentReady then reads the user id, picks the title
 * by comparing that id with the signed-in user's, sizes the indicator, gives both child fragments
 * the same id and shows the main tab. selectTab relies on the child fragments created in
 * onContentReady.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.DisplayUtil;

import obfuse.NPStringFog;

public class GsdUserTopicFragment extends BaseFragment {

	private GsdMainTopicFragment mainFragment;
	private GsdReplyTopicFragment replyFragment;
	private View mainTab,replyTab,indicatorView;
	private boolean mainSelected = true;
	private int indicatorWidth;
	/**
	 * Read from the arguments in onContentReady and passed on to both child fragments.
	 */
	String userId;

	/**
	 * Static package-level access to the private selectTab for code holding a fragment reference.
	 */
	static void switchTab(GsdUserTopicFragment fragment, boolean mainTopic) {
		fragment.selectTab(mainTopic);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		findView(NPStringFog.decode("")).setOnClickListener(new UserTopicBackClickListener(this));
		mainTab=findView(NPStringFog.decode(""));
		replyTab=findView(NPStringFog.decode(""));
		indicatorView=findView(NPStringFog.decode(""));
		// Reset here so the first selectTab(true) in onContentReady sees no tab change and skips
		// the indicator animation.
		mainSelected = true;
		mainTab.setOnClickListener(new UserTopicEnableClickListener(this));
		replyTab.setOnClickListener(new UserTopicDisableClickListener(this));
		return contentView;
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		Bundle args = getArguments();
		if (args!=null) {
			 this.userId = args.getString(NPStringFog.decode(""));  
			// Compares with the signed-in user's uid to choose between two title strings.
			if(!userId.equals(SdkSession.getInstance().getUser().uid))
				((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
			else
				((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
		}else {
			((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
		}
		//适配资源
		if(SdkSession.getInstance().isLandscape()) {
			// Half the display width minus a margin, so the indicator spans one tab; if the margin
			// converts to 60 px on a 1080 px display, (1080 - 60) / 2 = 510.
			indicatorWidth = (SdkSession.getInstance().getDisplayWidth()-DisplayUtil.dip2px(context, 30.0F))/2;
			indicatorView.getLayoutParams().width = indicatorWidth;
			indicatorView.requestLayout();
		}else {
			indicatorWidth = (SdkSession.getInstance().getDisplayWidth()-DisplayUtil.dip2px(context, 20.0F))/2;
			indicatorView.getLayoutParams().width = indicatorWidth;
			indicatorView.requestLayout();
		}
		
		// One bundle is shared by both children, so each gets the same user id under the same key.
		Bundle bundle = new Bundle();
		bundle.putString(NPStringFog.decode(""), userId); 
		mainFragment = new GsdMainTopicFragment();
		replyFragment = new GsdReplyTopicFragment();
		mainFragment.setArguments(bundle);
		replyFragment.setArguments(bundle);
		
		selectTab(true);
	}

	private void selectTab(boolean mainTopic) {
		mainTab.setSelected(mainTopic);
		replyTab.setSelected(!mainTopic);
		// animate the indicator only when the selected tab changes
		if((!mainSelected || !mainTopic) && (mainTopic || mainSelected)) {
			if(mainTopic)
				ObjectAnimator.ofFloat(indicatorView, NPStringFog.decode(""),indicatorView.getWidth() , 0).start();
			else
				ObjectAnimator.ofFloat(indicatorView, NPStringFog.decode(""),0 , indicatorView.getWidth()).start();
		}
		int position = mainTopic ? 0 : 1;

		// Both children are hidden first so only the chosen one is visible after commit; each is
		// added to the container on its first selection only and merely shown after that.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (mainFragment != null)
			transaction.hide(mainFragment);
		if (replyFragment != null)
			transaction.hide(replyFragment);
		switch (position) {
		case 0:
			if (!mainFragment.isAdded())
				transaction.add(MR.getIdByIdName(context, NPStringFog.decode("")), mainFragment);
			transaction.show(mainFragment);
			mainSelected = true;
			break;
		case 1:
			if (!replyFragment.isAdded())
				transaction.add(MR.getIdByIdName(context, NPStringFog.decode("")), replyFragment);
			transaction.show(replyFragment);
			mainSelected = false;
			break;
		default:
			break;
		}
		transaction.commit();
	}
}
