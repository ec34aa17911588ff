/*
 * Shows one image in a dialog whose style and layout come from resources, filled either by URL or
 * by a bitmap. Both public constructors first run the private one, which inflates the view and
 * finds imageView, so the image is set only after that field exists.
 */
package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

/** An image shown over the whole screen; a tap closes it. */
public class ImagePreviewDialog extends Dialog {
	private GsdNetworkImageView imageView;

	public ImagePreviewDialog(Context context, String url) {
		this(context);
		imageView.setTopicDetailImageUrl(url);
	}

	public ImagePreviewDialog(Context context, Bitmap bitmap) {
		this(context);
		imageView.setImageBitmap(bitmap);
	}

	private ImagePreviewDialog(Context context) {
		super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setContentView(view);
		imageView = (GsdNetworkImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		// The listener sits on the whole inflated view, not only the image, so a tap anywhere in
		// it counts.
		view.setOnClickListener(new DismissOnClickListener(this));
	}
}
