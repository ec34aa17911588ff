/*
 * Full-screen dialog that pages through photos with a ViewPager backed by its own
 * GsdPreViewPagerAdapter. Callers call refresh after the photo data changes and call
 * setCurrentItem to jump to a page.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

/**
 * The photos picked in the album, one a page.
 */
public class SelectedPhotoDialog extends Dialog {
	private ViewPager viewPager;
	private GsdPreViewPagerAdapter adapter;

	public SelectedPhotoDialog(Context context) {
		// The platform no-title fullscreen theme removes both the title bar and the status bar.
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		View root = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		viewPager = (ViewPager) MR.getViewByIdName(context, root, NPStringFog.decode(""));
		setContentView(root);
		adapter = new GsdPreViewPagerAdapter(context);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Call this after the adapter's data changes, or the pager keeps showing stale pages.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * position is a page index that starts at 0.
	 */
	public void setCurrentItem(int position) {
		viewPager.setCurrentItem(position);
	}
}
