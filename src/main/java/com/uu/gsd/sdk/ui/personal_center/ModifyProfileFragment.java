/*
 * Runs the profile-editing screen: onCreateView finds the fields, photo grid and avatar view and
 * wires each row to its own listener, and onContentReady attaches the photo adapter and requests
 * the profile. A grid tap either calls pickImage for a new photo or previews existing ones. Adding
 * a photo takes two activity results: one that carries data crops the image into a new file at
 * cameraImagePath, and another uploads that file. Static helpers let package listeners open the
 * date and address popups, update a photo and refresh the album views.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.AlbumDialog;
import com.uu.gsd.sdk.view.ImagePreviewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class ModifyProfileFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private TextView titleText;
	GridView photoGrid;
	com.uu.gsd.sdk.adapter.PlayerPhotoAdapter photoAdapter;
	TextView nicknameText, birthdayText, genderText, regionText, signatureText,
			hobbyText;
	 /**
	  * albumPopup holds the date popup and avatarPopup holds the address popup; both are created
	  * on first use.
	  */
	 DateSelectPopup albumPopup;
	 AddressPickerPopup avatarPopup;
	 GenderSelectPopup pickerPopup;
	GsdUser user;
	ImageView avatarView;
	List photos = new ArrayList();
	private String cameraImagePath;
	/**
	 * Zero means the number of photos is not limited.
	 */
	int maxPhotos;
	/**
	 * True while a pick started from the grid awaits its result, so further taps do not start
	 * another.
	 */
	private boolean pendingCapture;
	private ImagePreviewDialog singlePreviewDialog;
	AlbumDialog photoPreviewDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);
		nicknameText = (TextView) findView(NPStringFog.decode(""));
		birthdayText = (TextView) findView(NPStringFog.decode(""));
		avatarView = (ImageView)findView(NPStringFog.decode(""));
		genderText = (TextView) findView(NPStringFog.decode(""));
		regionText = (TextView) findView(NPStringFog.decode(""));
		signatureText = (TextView) findView(NPStringFog.decode(""));
		hobbyText = (TextView) findView(NPStringFog.decode(""));
		photoGrid = (GridView) findView(NPStringFog.decode(""));
		titleText = (TextView) findView(NPStringFog.decode(""));

		titleText.setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		findView(NPStringFog.decode(""))
				.setOnClickListener(new ModifyProfileClickListener(this));
		photoGrid.setOnItemClickListener(this);
		this.findView(NPStringFog.decode("")).setOnClickListener(
				new NickModifyClickListener(this));
		this.findView(NPStringFog.decode("")).setOnClickListener(
				new GenderSelectClickListener(this));
		this.findView(NPStringFog.decode("")).setOnClickListener(
				new SignModifyClickListener(this));
		this.findView(NPStringFog.decode("")).setOnClickListener(
				new ModifyProfileFirstActionListener(this));
		this.findView(NPStringFog.decode("")).setOnClickListener(
				new ModifyProfileSecondActionListener(this));
		// Prepares HashUtil for onItemClick, which refuses to add photos until it reports ready.
		HashUtil.init(this.getActivity());
		return contentView;
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		photoAdapter = new com.uu.gsd.sdk.adapter.PlayerPhotoAdapter(context, photos, 0);
		photoGrid.setAdapter(photoAdapter);
		showLoading();
		SocialApiClient.getInstance(context).getProfileDefault(this,
				new ModifyProfileLoadListener(this, context), null);
	}

	@Override
	public void onDestroy() {
		LogUtil.i(tag, NPStringFog.decode(""));
		// getActivity may be null here, so the personal fragment is told its page is hidden only
		// while the activity is present.
		GsdSdkMainActivity actiFragmentActivity = (GsdSdkMainActivity) getActivity();
		if (actiFragmentActivity != null) {
			MyProFileFragment mainFragment = actiFragmentActivity
					.getPersonalFregment();
			if (mainFragment != null)
				mainFragment.onPageHidden();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		GsdPlayerPhoto playerPhoto = new GsdPlayerPhoto();
		// -1 is Activity.RESULT_OK; any other result clears pendingCapture so the grid can start a
		// pick again.
		if (resultCode == -1) {
			Uri imageUri;
			switch (requestCode) {
			case 6:
				// Reads the file the crop step wrote to cameraImagePath; nothing is uploaded if
				// that file is missing or is not a regular file.
				File file = new File(cameraImagePath);
				if (TextUtils.isEmpty(cameraImagePath) || !file.exists()
						|| !file.isFile())
					return;
				playerPhoto.setLocalPath(cameraImagePath);
				playerPhoto.setBitmap(DisplayUtil.loadBitmap(file.getAbsolutePath()));
				String bitmappath = cameraImagePath;
				showLoading();
				SocialApiClient.getInstance(context).uploadAlbumPhoto(this,
						bitmappath,
						new PhotoUploadListener(this, context, playerPhoto, bitmappath));
				break;
			case 7:
				pendingCapture = false;
				if (data != null) {
					imageUri = data.getData();
					// A fresh file name under the app's image folder receives the cropped image,
					// and the later result uploads from this same path.
					cameraImagePath = AppFolderUtils.getInstance(context)
							.getImageDir() + DisplayUtil.newImageFileName();
					DisplayUtil.cropImage(imageUri, this, Uri.fromFile(new File(cameraImagePath)));
				}
				break;
			}
		} else
			pendingCapture = false;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A position equal to photos.size() is one past the last photo and adds a new one; with 3
		// photos, position 3 adds.
		if (photos.size() == position) {
			// With maxPhotos 8 and 8 photos the tap only shows a toast; a maxPhotos of 0 skips
			// this limit.
			if (maxPhotos > 0 && photos.size() >= maxPhotos) {
				ToastUtil.ToastShort(context, MR.getStringByName(context,
						NPStringFog.decode("")));
				return;
			}
			if (!HashUtil.isReady()) {
				ToastUtil.ToastShort(
						context,
						MR.getIdByStringName(context, NPStringFog.decode("")));
				return;
			}
			if (!pendingCapture) {
				pendingCapture = true;
				DisplayUtil.pickImage(this);
			}
			// The event is reported even while a pick is pending, provided the limit and readiness
			// checks passed.
			GsdSdkHelper.reportCustomEvent(122,
					null);
		} else {
			// With no user photo list, or an empty one at position 0, a single-image dialog shows
			// that photo; the dialog is built once and keeps its first URL.
			if (user.getPhotos() == null
					|| (user.getPhotos().size() == 0 && position == 0)) {
				if (singlePreviewDialog == null)
					singlePreviewDialog = new ImagePreviewDialog(context,
							((GsdPlayerPhoto) (photos.get(position))).getUrl());
				if (!singlePreviewDialog.isShowing())
					singlePreviewDialog.show();
			} else {
				// The album dialog is built once over the photos list, and later taps only move it
				// to the tapped position.
				if (photoPreviewDialog == null)
					photoPreviewDialog = new AlbumDialog(context, photos, position,
							new ModifyProfileAlbumListener(this), true);
				else
					photoPreviewDialog.setCurrentItem(position);
				if (!photoPreviewDialog.isShowing())
					photoPreviewDialog.show();
			}

		}
		// Position 0 is reported in both branches, so with no photos a tap on the add slot at 0
		// reports both events.
		if (position == 0) {
			GsdSdkHelper.reportCustomEvent(112, null);

		}
	}

	static void updatePhoto(ModifyProfileFragment fragment, String photoId) {
		fragment.showLoading();
		SocialApiClient.getInstance(fragment.context).updateAlbumPhoto(fragment,
				photoId, new PhotoUpdateListener(fragment, fragment.context, photoId));
	}

	/**
	 * The popup takes the content view's width at its first creation and a wrap-content height
	 * (-2); later calls reuse it.
	 */
	static void showAddressPicker(ModifyProfileFragment fragment) {
		if (fragment.avatarPopup == null)
			fragment.avatarPopup = new AddressPickerPopup(fragment.context,
					fragment.contentView.getWidth(), -2,
					new AddressPickedListener(fragment));
		fragment.avatarPopup.setFocusable(true);
		fragment.showPopupWindow(fragment.avatarPopup);
	}

	static void showDatePicker(ModifyProfileFragment fragment) {
		if (fragment.albumPopup == null)
			fragment.albumPopup = new DateSelectPopup(fragment.context,
					fragment.contentView.getWidth(), -2,
					new DatePickedListener(fragment));
		fragment.albumPopup.setFocusable(true);
		fragment.showPopupWindow(fragment.albumPopup);
	}

	/**
	 * Both checks are needed because the dialog exists only after an album tap and the adapter
	 * only after onContentReady.
	 */
	static void refreshAlbum(ModifyProfileFragment fragment) {
		if (fragment.photoPreviewDialog != null)
			fragment.photoPreviewDialog.refresh();
		if (fragment.photoAdapter != null)
			fragment.photoAdapter.notifyDataSetChanged();
	}

}
