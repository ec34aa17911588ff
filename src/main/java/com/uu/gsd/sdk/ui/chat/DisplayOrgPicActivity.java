/*
 * A full-screen activity with no title bar that shows one image. It reads a file path from the
 * launching intent, decodes it with ChatMessageAdapter.loadBitmap and shows the bitmap, with
 * ImagePreviewClickListener attached to taps on the image.
 */
package com.uu.gsd.sdk.ui.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public class DisplayOrgPicActivity extends BaseActivity {
	private static final String TAG = "";
	private ImageView imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MR.getIdByLayoutName(this, NPStringFog.decode("")));

		String imagePath = getIntent().getStringExtra(NPStringFog.decode(""));
		Log.d(TAG, NPStringFog.decode("") + imagePath);

		Bitmap bitmap = ChatMessageAdapter.loadBitmap(imagePath);
		Log.d(TAG, NPStringFog.decode(""));

		imageView = (ImageView) findViewById(MR.getIdByIdName(this, NPStringFog.decode("")));
		imageView.setImageBitmap(bitmap);
		imageView.setOnClickListener(new ImagePreviewClickListener(this));
	}
}
