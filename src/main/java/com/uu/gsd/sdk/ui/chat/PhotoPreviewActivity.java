/*
 * Shows an image whose path comes from the launching intent, turned upright from its EXIF
 * orientation, together with a checkbox and a send button. The checkbox listener keeps checked and
 * the size label current. The send listener returns checked and the path as the result and
 * finishes. sizeView and checked are package-visible for those listeners.
 */
package com.uu.gsd.sdk.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import obfuse.NPStringFog;

public class PhotoPreviewActivity extends BaseActivity {
	
	static final String TAG = "";
	
	TextView sizeView;
	private CheckBox checkBox;
	/**
	 * Read by PhotoSendClickListener at send time; starts false to match the checkbox, which
	 * onCreate sets unchecked.
	 */
	boolean checked = false;
	
	private Bitmap bitmap = null;

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mRootView = View.inflate(this, MR.getIdByLayoutName(mContext, NPStringFog.decode("")), null);
		this.setContentView(mRootView);

		Intent intent = this.getIntent();
		String path = intent.getStringExtra(NPStringFog.decode(""));

		// Without a path no image is loaded, but the controls are still wired and their listeners
		// get a null path.
		if (path != null) {
			this.bitmap = loadRotatedBitmap(path);

			Log.d(TAG, NPStringFog.decode(""));

			ImageView imageView = (ImageView) this.$(NPStringFog.decode(""));
			imageView.setImageBitmap(this.bitmap);
		}

		checkBox = (CheckBox) this.$(NPStringFog.decode(""));
		sizeView = (TextView) this.$(NPStringFog.decode(""));
		sizeView.setVisibility(View.GONE);

		// Set before the listener is attached, so the initial state runs no size lookup.
		checkBox.setChecked(false);

		Button button = (Button) this.$(NPStringFog.decode(""));

		checkBox.setOnCheckedChangeListener(new PhotoCheckChangeListener(PhotoPreviewActivity.this, path));
		button.setOnClickListener(new PhotoSendClickListener(PhotoPreviewActivity.this, path));
		this.$(NPStringFog.decode("")).setOnClickListener(new PhotoPreviewClickListener(this));
	}

	static String getFileSizeText(String path) {
		long size = 0;
		try {
			File file = new File(path);
			if (file.exists()) {
				// The stream's available() count is used as the file length. A missing file or any
				// exception leaves size at 0.
				size = new FileInputStream(file).available();
			} else {
				Log.e(TAG, NPStringFog.decode(""));
			}
		} catch (Exception e) {
			Log.e(TAG, NPStringFog.decode("") + e.toString());
		}

		DecimalFormat df = new DecimalFormat(NPStringFog.decode(""));
		String sizeText = NPStringFog.decode("");

		// Zero returns the initial text. Otherwise powers of 1024 pick the unit: 2048 bytes is at
		// least 1024 but below 1048576, so it shows 2048/1024 = 2 with the kilobyte suffix.
		if (size == 0) {
			return sizeText;
		} else if (size < 1024) {
			sizeText = df.format((double) size) + NPStringFog.decode("");
		} else if (size < 1048576) {
			sizeText = df.format((double) size / 1024) + NPStringFog.decode("");
		} else if (size < 1073741824) {
			sizeText = df.format((double) size / 1048576) + NPStringFog.decode("");
		} else {
			sizeText = df.format((double) size / 1073741824) + NPStringFog.decode("");
		}

		return sizeText;
	}

	@SuppressWarnings("deprecation")
	private static Bitmap loadRotatedBitmap(String path) {
		Bitmap bitmap = DisplayUtil.loadBitmap(path);

		// If EXIF cannot be read, the unrotated bitmap is returned.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
			return bitmap;
		}

		int rotation = exif.getAttributeInt(NPStringFog.decode(""), 0);
		int degrees = 0;
		// Orientations other than normal and the three plain rotations, such as mirrored ones,
		// leave degrees at 0 and the bitmap unrotated.
		switch (rotation) {
		case ExifInterface.ORIENTATION_NORMAL:
			degrees = 0;
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		}

		if (degrees != 0) {
			Log.d(TAG, NPStringFog.decode("") + degrees);

			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);

			// Builds a new rotated bitmap with filtering; for 90 or 270 degrees its width and
			// height are swapped.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		Log.d(TAG, NPStringFog.decode("") + degrees);

		return bitmap;
	}

}
