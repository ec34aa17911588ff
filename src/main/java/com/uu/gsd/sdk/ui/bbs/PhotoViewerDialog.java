/*
 * Shows a full-screen, cancelable dialog that pages through photos in a ViewPager, with an index
 * label built from the 1-based position and the adapter's count. The constructor copies each
 * RankInfo name into photoUrls, inflates the layout, attaches a GsdMultiPageAdapter and a zoom-out
 * transformer, and moves to the starting page. Tapping a photo dismisses the dialog. On each
 * swipe, PhotoPageChangeListener calls showPage so that currentPosition and the label follow the
 * pager.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.RankInfo;
import com.uu.gsd.sdk.ui.gallery.GsdZoomOutPageTransformer;
import com.uu.gsd.sdk.util.HashUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 图片预览的Dialog
 */
public final class PhotoViewerDialog extends Dialog {

	/**
	 * Package-visible so PhotoPageChangeListener can set it on each page selection.
	 */
	int currentPosition;
	private Activity activity;
	private TextView indexText;
	private List<String> photoUrls;
	private ViewPager viewPager;
	private GsdMultiPageAdapter adapter;

	/**
	 * 根据图片集合及当前展示的图片位置初始化Dialog.
	 * 
	 * @param activity
	 *            上下文.
	 * @param rankInfos
	 *            所有图片的地址集合.
	 * @param position
	 *            第一次显示的图片位置.
	 */
	public PhotoViewerDialog(final Activity activity, List<RankInfo> rankInfos, int position) {
		super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow()
				.setWindowAnimations(MR.getIdByStyle(activity, NPStringFog.decode("")));
		this.activity = activity;		
		this.currentPosition = position;
		photoUrls = new ArrayList<String>();
		// Only each RankInfo's name is used as the photo address; order is kept, so positions
		// match rankInfos.
		for(RankInfo info: rankInfos){
			photoUrls.add(info.name);
		}
		View root = LayoutInflater.from(this.activity).inflate(
				MR.getIdByLayoutName(this.activity, NPStringFog.decode("")), null);
		indexText = (TextView) MR.getViewByIdName(this.activity, root, NPStringFog.decode(""));
		viewPager = (ViewPager) MR.getViewByIdName(this.activity, root,
				NPStringFog.decode(""));
		setContentView(root);
		if (adapter == null) {
			adapter = new GsdMultiPageAdapter(this.activity, photoUrls);
		}
		// The adapter is set before showPage because setCurrentItem and getCount depend on it.
		viewPager.setAdapter(adapter);
		viewPager.setPageTransformer(true, new GsdZoomOutPageTransformer());
		showPage(currentPosition);
		adapter.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoViewerDialog.this.dismiss();

			}
		});
		// Page changes are routed through HashUtil to PhotoPageChangeListener, which calls
		// showPage with the new position.
		HashUtil.setOnPageChangeListener(viewPager, new PhotoPageChangeListener(this));

	}

	/**
	 * 根据图片位置在相应的ViewPager页面.
	 * 
	 * @param position
	 *            图片在数据集合中的位置.
	 */
	public final void showPage(int position) {
		// With no photos the label is hidden and the pager is not moved.
		if (photoUrls != null && photoUrls.size() > 0) {
			indexText.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(position);
			// The label is 1-based: position 0 of 5 photos shows 1, then the decoded separator,
			// then 5.
			indexText.setText((position + 1) + NPStringFog.decode("") + adapter.getCount());
		} else {
			indexText.setVisibility(View.GONE);
		}
	}
}
