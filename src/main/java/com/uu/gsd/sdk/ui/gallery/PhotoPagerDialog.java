/*
 * Shows a list of photos fullscreen in a ViewPager, starting at a given position, and keeps one
 * mark view in step with SelectionHolder for the page shown. PagerMarkClickListener toggles the
 * current photo, PagerDoneClickListener closes the dialog and confirms, and PagerPageListener sets
 * the mark again on each page change. All three read the dialog's fields directly.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.uu.gsd.sdk.MR;

import java.util.List;

import obfuse.NPStringFog;

/** The photos of the album one a page, with a mark to pick the photo shown and a key to finish the pick. */
final class PhotoPagerDialog extends Dialog {
	final List photos;
	final ViewPager pager;
	final View mark;
	PhotoActionListener listener;

	PhotoPagerDialog(Context context, List photos, int position) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.photos = photos;
		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setContentView(view);
		pager = (ViewPager) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		pager.setAdapter(new GsdPhotoPagerAdapter(context, photos));
		mark = MR.getViewByIdName(context, view, NPStringFog.decode(""));
		mark.setOnClickListener(new PagerMarkClickListener(this));
		MR.getViewByIdName(context, view, NPStringFog.decode("")).setOnClickListener(new PagerDoneClickListener(this));
		pager.addOnPageChangeListener(new PagerPageListener(this));
		// Going through setCurrentItem also sets the mark for the starting page, without waiting
		// for a page-change event.
		setCurrentItem(position);
	}

	final void setPhotoActionListener(PhotoActionListener listener) {
		this.listener = listener;
	}

	final void setCurrentItem(int position) {
		pager.setCurrentItem(position);
		showMark(position);
	}

	final void showMark(int position) {
		// Every element of photos is cast to String, so the list must hold paths.
		mark.setSelected(SelectionHolder.getInstance().isSelected((String) photos.get(position)));
	}
}
