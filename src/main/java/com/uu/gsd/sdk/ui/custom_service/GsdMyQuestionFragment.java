/*
 * Hosts two child pages, unresolved and resolved questions, behind tabs and swaps them with
 * switchFragment, keeping the visible one in currentFragment. Each child fragment is created on
 * its first selection and reused afterwards. A local broadcast receiver, BadgeReceiver, is
 * registered in onCreateView and unregistered in onDestroy, and onPageShown sends a local
 * broadcast each time the page is shown.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

public class GsdMyQuestionFragment extends BaseFragment {
	private View tabBar;
	View notResolvedTab;
	View resolvedTab;
	TextView notResolvedLabel;
	TextView resolvedLabel;
	Fragment currentFragment;
	private QuestionNotResolveFragment notResolvedFragment;

	QuestionResolvedFragment resolvedFragment;

	/**
	 * Registered with LocalBroadcastManager in onCreateView; onDestroy must unregister it, since
	 * the manager keeps a reference to every registered receiver.
	 */
	private BroadcastReceiver refreshReceiver = new BadgeReceiver(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), 
				container, false);
		LocalBroadcastManager.getInstance(context)
			.registerReceiver(refreshReceiver, new IntentFilter(NPStringFog.decode("")));
		
		findView(NPStringFog.decode("")).setBackgroundColor(MR.getColorByName(context, NPStringFog.decode("")));
		tabBar = findView(NPStringFog.decode(""));
		notResolvedTab = findView(NPStringFog.decode(""));
		resolvedTab = findView(NPStringFog.decode(""));
		notResolvedLabel = (TextView) findView(NPStringFog.decode(""));
		resolvedLabel = (TextView) findView(NPStringFog.decode(""));

		((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
		// Opens on the unresolved tab; currentFragment is still null here, so switchFragment gets
		// null as the outgoing fragment.
		showNotResolvedTab();
		
		notResolvedTab.setOnClickListener(new NotResolvedTabClickListener(this));
		resolvedTab.setOnClickListener(new ResolvedTabClickListener(this));
		tabBar.setOnClickListener(new TabBarClickListener(this));
		
		return contentView;
	}

	final void showNotResolvedTab() {
		// Returning early when the tab is already selected avoids switching to the fragment that
		// is already shown.
		if (notResolvedTab.isSelected()) {
			return;
		}
		
		notResolvedTab.setSelected(true);
		resolvedTab.setSelected(false);
		if (notResolvedFragment == null) {
			notResolvedFragment = new QuestionNotResolveFragment();
		}
		
		switchFragment(currentFragment, notResolvedFragment, NPStringFog.decode(""));
		currentFragment = notResolvedFragment;
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	/**
	 * Static factory that stores tabIndex and pageIndex as ints in a new Bundle.
	 */
	public static Bundle createArguments(int tabIndex, int pageIndex) {
		Bundle args = new Bundle();
		args.putInt(NPStringFog.decode(""), tabIndex);
		args.putInt(NPStringFog.decode(""), pageIndex);
		return args;
	}
	
	@Override
	public final void onPageShown() {
		super.onPageShown();
		LogUtil.d(tag, NPStringFog.decode(""));
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(NPStringFog.decode("")));
	}

	/**
	 * Mirrors showNotResolvedTab for the resolved tab and is static so ResolvedTabClickListener
	 * can call it; it does nothing when the tab is already selected.
	 */
	static void showResolvedTab(GsdMyQuestionFragment fragment) {
		if (!fragment.resolvedTab.isSelected()) {
			fragment.notResolvedTab.setSelected(false);
			fragment.resolvedTab.setSelected(true);
			if (fragment.resolvedFragment == null) {
				fragment.resolvedFragment = new QuestionResolvedFragment();
			}
			
			fragment.switchFragment(fragment.currentFragment, 
					fragment.resolvedFragment, NPStringFog.decode(""));
			fragment.currentFragment = fragment.resolvedFragment;
		}
	}
}
