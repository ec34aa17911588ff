/*
 * A form with a title field, a content field and a grid of picked images. Images arrive through
 * onActivityResult: each one is decoded to a thumbnail bitmap and Base64 text, and the two are
 * appended to parallel lists that feed the grid. A type picker popup is filled from pickerItems;
 * showTypePicker fetches those items from the server when none are held and otherwise shows the
 * popup at once. Click handling is done by separate listener classes that hold this fragment, and
 * an optional ActionCallback can be set from outside.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.custom_service.land.ImageGridAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.Base64ImageEncoder;
import com.uu.gsd.sdk.util.BitmapUtils;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class TweenFragment extends BaseFragment {

	/**
	 * A callback with a single onAction method, supplied through setActionCallback and held in
	 * actionCallback.
	 */
	public interface ActionCallback {
		void onAction();
	}

	EditText titleEdit, contentEdit;
	TextView sendView;
	View attachView;
	private NoneScrollGridView imageGrid;
	ImageGridAdapter imageAdapter;
	List pickerItems;
	private TweenTypePopup popupWindow;
	/**
	 * Holds the Base64 text of each picked image in pick order, so index i matches bitmaps index
	 * i.
	 */
	List imagePaths = new ArrayList<String>();
	/**
	 * The thumbnails shown in the grid, appended together with imagePaths.
	 */
	List bitmaps = new ArrayList();
	ActionCallback actionCallback;

	static List releaseBitmaps(TweenFragment fragment, List list) {
		fragment.bitmaps = null;
		return null;
	}

	@Override
	protected final void initViews() {
		super.initViews();
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
		titleEdit = (EditText) findView(NPStringFog.decode(""));
		contentEdit = (EditText) findView(NPStringFog.decode(""));
		sendView = (TextView) findView(NPStringFog.decode(""));
		attachView = findView(NPStringFog.decode(""));
		imageGrid = (NoneScrollGridView) findView(NPStringFog.decode(""));
		// A new empty list replaces any earlier one each time the views are set up.
		imagePaths = new ArrayList<String>();
		// Each of these listeners is built with this fragment, so it can reach the fields and the
		// static helpers here.
		findView(NPStringFog.decode("")).setOnClickListener(new TweenFirstClickListener(this));
		sendView.setOnClickListener(new TweenHideClickListener(this));
		attachView.setOnClickListener(new TweenSubmitClickListener(this));
		imageGrid.setOnItemClickListener(new TweenAlbumItemClickListener(this));
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		// The adapter is built over the bitmaps list, and onActivityResult adds to that list and
		// then notifies this adapter.
		imageAdapter = new ImageGridAdapter(context, bitmaps);
		imageGrid.setAdapter(imageAdapter);
		// Starts empty, so the first showTypePicker call loads the types from the server.
		pickerItems = new ArrayList();
	}



	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d(tag, NPStringFog.decode("") + requestCode
				+ NPStringFog.decode("") + resultCode + NPStringFog.decode("") + data);
		// Any result other than RESULT_OK is ignored here and only passed on to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 7 is the gallery pick, and no other code is handled.
			case 7:// gallery
				if (data != null) {
					// A missing intent or a missing URI adds nothing.
					Uri uri = data.getData();
					if (uri != null) {
						// The URI is turned into a file path, which is decoded at the thumbnail
						// size and then Base64-encoded from that decoded bitmap.
						String filePath = AppFolderUtils.getPathFromUri((Activity) context, uri);
						Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath, BitmapUtils.thumbnailSize);
						String base64Content = Base64ImageEncoder.encodeBitmapToBase64(bitmap);
						// The bitmap and its Base64 text are appended one after the other, keeping
						// the two lists the same length.
						bitmaps.add(bitmap);
						imagePaths.add(base64Content);
						imageAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
		// Called on every path, including ignored codes and failed results.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Creates the type popup once, as wide as the content view with wrap-content height, and
	 * reuses it on later calls. The popup is made focusable and shown only when setItems accepts
	 * the current pickerItems.
	 */
	final void ensureLoadingHelper() {
		if (popupWindow == null) {
			popupWindow = new TweenTypePopup(contentView.getWidth(), LayoutParams.WRAP_CONTENT,
					context, new TweenPopupCallback(this));
		}
		if(popupWindow.setItems(pickerItems)) {
			popupWindow.setFocusable(true);
			showPopupWindow(popupWindow);
		}
	}

	/**
	 * Stores the callback in actionCallback, replacing any earlier one.
	 */
	public final void setActionCallback(ActionCallback actionCallback) {
		this.actionCallback = actionCallback;
	}

	// Loads the picker items first when none are cached, otherwise shows the popup right away
	static void showTypePicker(TweenFragment fragment) {
		if (ValidateUtil.isListEmpty(fragment.pickerItems)) {
			fragment.showLoading();
			// Loading stays visible until TweenTypeLoadListener handles the reply.
			ApiClient3.getInstance(fragment.context).requestTweenTypes(fragment,
					new TweenTypeLoadListener(fragment, fragment.context));
			return;
		}
		fragment.ensureLoadingHelper();
	}

}
