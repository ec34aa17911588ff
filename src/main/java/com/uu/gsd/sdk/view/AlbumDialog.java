/*
 * Keeps the photo list it shares with the pager's adapter and tracks the index shown. It sends
 * delete or set-avatar requests to SocialApiClient while a loading dialog shows, and its callback
 * and listener classes call back into its package-private methods. The constructor builds the
 * view, wires the buttons and the pager, and only then calls setCurrentItem, because
 * setCurrentItem needs pager and pageText to be set.
 */
package com.uu.gsd.sdk.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.GsdViewAlbumAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.listener.GsdAlbumListener;

import java.util.List;

import obfuse.NPStringFog;

/**
 * A player's photos, one a page. Where the album is editable, the photo shown can be deleted or made
 * the avatar; the first photo is the avatar, and the action bar fades while leaving it.
 */
public class AlbumDialog extends Dialog {
	/**
	 * This is the same list object handed to the adapter, so refresh sees in-place changes both
	 * here and in the pager.
	 */
	final List photos;
	final GsdAlbumListener actionHandler;
	final boolean fadeOnFirstPage;
	/**
	 * The index last passed to setCurrentItem; refresh clamps it to the current list size.
	 */
	int currentIndex;
	/**
	 * The index that delete and set-avatar act on; setCurrentItem sets it through onPageChanged.
	 */
	int selectedIndex;
	/**
	 * Holds the index of the photo sent as the new avatar, stored before the request goes out.
	 */
	int avatarUrl;
	TextView pageText;
	private ViewPager pager;
	private View actionBar;
	private CustomDialog loadingDialog;

	public AlbumDialog(Context context, List photos, int position, GsdAlbumListener actionHandler, boolean editable) {
		super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
		this.photos = photos;
		this.actionHandler = actionHandler;
		this.fadeOnFirstPage = editable;
		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setContentView(view);
		pageText = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		actionBar = MR.getViewByIdName(context, view, NPStringFog.decode(""));
		// GONE rather than INVISIBLE, so the bar takes no space when the album is not editable.
		actionBar.setVisibility(editable ? View.VISIBLE : View.GONE);
		MR.getViewByIdName(context, view, NPStringFog.decode("")).setOnClickListener(new AlbumDeleteClickListener(this));
		MR.getViewByIdName(context, view, NPStringFog.decode("")).setOnClickListener(new AlbumAvatarClickListener(this));
		pager = (ViewPager) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		GsdViewAlbumAdapter adapter = new GsdViewAlbumAdapter(photos, context);
		// Tapping a photo closes the dialog.
		adapter.setClickListener(new DismissOnClickListener(this));
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new PagerChangeListener(this));
		setCurrentItem(position);
	}

	public final void setCurrentItem(int position) {
		currentIndex = position;
		pager.setCurrentItem(position);
		onPageChanged(position);
		// The counter is 1-based: position 2 with 5 photos reads 3, then the separator, then 5.
		pageText.setText(new StringBuilder().append(position + 1).append(NPStringFog.decode(""))
				.append(photos.size()).toString());
	}

	/** Shows the photos again after the list changed. */
	public final void refresh() {
		pager.getAdapter().notifyDataSetChanged();
		// The index is clamped into the list: with currentIndex 4 and 4 photos left, min(4, 3)
		// gives 3; with an empty list, max(0, -1) gives 0.
		setCurrentItem(Math.min(currentIndex, Math.max(0, photos.size() - 1)));
	}

	/** The photo shown is the one the actions apply to. */
	final void onPageChanged(int index) {
		selectedIndex = index;
	}

	/**
	 * A static accessor for the private actionBar, used from outside the dialog.
	 */
	static void applyScrollOffset(AlbumDialog dialog, float offset) {
		// setAlpha takes 0 (fully clear) to 1 (opaque), so offset is expected in that range.
		dialog.actionBar.setAlpha(offset);
	}

	/** Asks whether to delete the photo shown; yes deletes it on the server. */
	final void confirmDelete() {
		// The negative button has no listener, so it only closes the alert.
		new AlertDialog.Builder(getContext()).setMessage(MR.getStringByName(getContext(), NPStringFog.decode("")))
				.setPositiveButton(MR.getStringByName(getContext(), NPStringFog.decode("")),
						new ConfirmDeleteClickListener(this))
				.setNegativeButton(MR.getStringByName(getContext(), NPStringFog.decode("")), null).show();
	}

	final void requestDeleteAlbum(GsdPlayerPhoto photo) {
		// The loading dialog stays up until hideLoading is called.
		showLoading();
		SocialApiClient.getInstance(getContext()).deleteAlbum(this, photo.getPhotoId(), new AlbumDeleteCallback(this));
	}

	/** Makes the photo shown the avatar. */
	final void requestSetAvatar() {
		// Stored before the request; selectedIndex can still change afterwards if another page is
		// shown.
		avatarUrl = selectedIndex;
		showLoading();
		// Needs a photo at selectedIndex; with an empty list, get(0) throws
		// IndexOutOfBoundsException.
		GsdPlayerPhoto photo = (GsdPlayerPhoto) photos.get(selectedIndex);
		SocialApiClient.getInstance(getContext()).updateAlbumPhoto(this, photo.getPhotoId(), new AvatarCallback(this));
	}

	final void showLoading() {
		// The loading dialog is made once and reused for every request.
		if (loadingDialog == null) {
			loadingDialog = new CustomDialog(getContext());
		}
		loadingDialog.show();
	}

	final void hideLoading() {
		// Nothing is hidden if loading never showed.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
