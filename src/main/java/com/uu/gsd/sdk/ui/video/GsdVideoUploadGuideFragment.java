/*
 * Screen for starting a video upload. It shows an optional red-point entry and buttons to go back,
 * record or pick a video. onActivityResult turns the returned result into a local file path and
 * replaces this screen with an upload fragment for that file. Two result routes exist. Request
 * code 2 carries a ready path as an extra and opens SpecUploadVideoFragment. Request code 1
 * carries a content Uri that is resolved to a path, checked by suffix, given a cover frame and
 * passed to GsdUploadVideoFragment. In both routes the guide is popped before the next fragment is
 * added, so the guide does not stay underneath.
 */
package com.uu.gsd.sdk.ui.video;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.special.SpecUploadVideoFragment;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

public class GsdVideoUploadGuideFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context,
				NPStringFog.decode("")), container, false);
		// Arguments come from UploadGuideClickListener, which puts in the home page's
		// isLoadingMore flag as a boolean.
		Bundle args = getArguments();

		findView(NPStringFog.decode("")).setOnClickListener(
				new UploadGuideBackClickListener(this));

		RelativeLayout uploadRedPoint = (RelativeLayout) findView(NPStringFog
				.decode(""));
		// With no arguments, the red point keeps whatever visibility the layout gives it. With
		// arguments, the boolean alone decides VISIBLE or GONE.
		if (args != null) {
			if (args.getBoolean(NPStringFog.decode(""))) {
				uploadRedPoint.setVisibility(View.VISIBLE);
			} else {
				uploadRedPoint.setVisibility(View.GONE);
			}
		}
		uploadRedPoint.setOnClickListener(new UploadGuideActionClickListener(
				this));
		findView(NPStringFog.decode(""))
				.setOnClickListener(new UploadRecordClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(
				new UploadPickVideoClickListener(this));
		return contentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 does not check resultCode. Only a missing intent or an empty path extra stops it.
		if (requestCode == 2) {
			if (data == null)
				return;
			String filePath = data
					.getStringExtra(NPStringFog.decode(""));

			if (TextUtils.isEmpty(filePath)) {
				return;
			}

			popBackStackSafely();

			SpecUploadVideoFragment uploadFragment = new SpecUploadVideoFragment();
			Bundle args = new Bundle();
			args.putString(NPStringFog.decode(""), filePath);
			uploadFragment.setArguments(args);
			addFragment(uploadFragment);
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// For code 1, the Uri is tried against three forms in turn: a document Uri (API 19+
			// only, routed by authority), then a plain content scheme, then a file scheme.
			// filePath stays null if none match.
			Uri selectedVideo = data.getData();
			Activity activity = getActivity();
			String filePath = null;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					&& DocumentsContract.isDocumentUri(activity,
							selectedVideo)) {
				// 如果是document类型的Uri，则通过document id处理
				if (NPStringFog.decode("")
						.equals(selectedVideo.getAuthority())) {

					// The document id is split on a separator, and the first part is the type.
					// split[1] requires the separator to be present in the id.
					String docId = DocumentsContract.getDocumentId(selectedVideo);
					String[] split = docId.split(NPStringFog.decode(""));
					String type = split[0];

					if (NPStringFog.decode("")
							.equalsIgnoreCase(type)) {
						// The path is built by joining the external storage root, a separator and
						// the part after the type.
						filePath = Environment.getExternalStorageDirectory()
								+ NPStringFog.decode("") + split[1];
					}

				} else if (NPStringFog.decode("")
						.equals(selectedVideo.getAuthority())) {

					// This branch parses the whole document id as a long, so it must be numeric.
					// The id is appended to a base content Uri, and the first string column of the
					// query is used as the path.
					String id = DocumentsContract.getDocumentId(selectedVideo);
					Uri contentUri = ContentUris
							.withAppendedId(
									Uri.parse(NPStringFog
											.decode("")),
									Long.valueOf(id));
					filePath = GsdSdkHelper.queryFirstString(activity,
							contentUri, null, null);

				} else if (NPStringFog.decode("")
						.equals(selectedVideo.getAuthority())) {
					String docId = DocumentsContract.getDocumentId(selectedVideo);
					String[] split = docId.split(NPStringFog.decode(""));
					String type = split[0];
					// The media collection is chosen by the type prefix (images, video or audio).
					// contentUri stays null when the type matches none of the three.
					Uri contentUri = null;
					if (NPStringFog.decode("").equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if (NPStringFog.decode("").equals(
							type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if (NPStringFog.decode("").equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}

					String selection = NPStringFog.decode("");
					// The part after the type becomes the single selection argument for the query
					// on the chosen collection.
					String[] selectionArgs = new String[] { split[1] };
					filePath = GsdSdkHelper.queryFirstString(activity,
							contentUri, selection, selectionArgs);
				}
			} else if (NPStringFog.decode("").equalsIgnoreCase(
					selectedVideo.getScheme())) {
				// 如果是content类型的 Uri
				filePath = GsdSdkHelper.queryFirstString(activity,
						selectedVideo, null, null);

			} else if (NPStringFog.decode("").equalsIgnoreCase(
					selectedVideo.getScheme())) {
				// 如果是file类型的Uri，直接获取路径
				filePath = selectedVideo.getPath();
			}
			// An empty or unresolved path ends the handling silently. A resolved path must end
			// with one of two suffixes, or the user gets a short toast from a string resource.
			if (!TextUtils.isEmpty(filePath)) {
				if (filePath.endsWith(NPStringFog.decode("")) || filePath.endsWith(NPStringFog.decode(""))) {
					//拿到视频的封面
					MediaMetadataRetriever media = new MediaMetadataRetriever();
					// getFrameAtTime() with no argument returns a representative frame of the
					// file. That frame becomes the upload cover.
					media.setDataSource(filePath);
					Bitmap bitMap = media.getFrameAtTime();
					popBackStackSafely();

					GsdUploadVideoFragment uploadFragment = new GsdUploadVideoFragment();
					uploadFragment.setCover(bitMap);
					uploadFragment.setFilePath(filePath);
					addFragment(uploadFragment);
				} else {
					ToastUtil.ToastShort(
							context,
							MR.getStringByName(
									context,
									NPStringFog
											.decode("")));
				}

			}

		}
	}

	/**
	 * Called from a click listener: removes the guide from the back stack first, then hands the
	 * fragment's context to the VideoLauncher singleton.
	 */
	static void openVideoLauncher(GsdVideoUploadGuideFragment fragment) {
		fragment.popBackStackSafely();
		VideoLauncher.getInstance().launch(fragment.context);
	}

}
