/*
 * ImageView that loads a URL through Glide as an animated GIF.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** An animated image loaded from the network. */
public class NetworkGifView extends ImageView {

	public NetworkGifView(Context context) {
		super(context);
	}

	public NetworkGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGifUrl(String url) {
		// Glide ties the request to this view, so a new URL replaces the previous load into the
		// same view.
		Glide.with(getContext()).load(url).asGif().into(this);
	}
}
