/*
 * Each setter picks the default drawable for its kind of image, then load sets the url with the
 * shared Volley ImageLoader from RequestManager. NetworkImageView shows that default until the
 * image arrives. An optional extra listener is also told of the result.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.RequestManager;

import obfuse.NPStringFog;

/** An image loaded from the network through the community's image loader, with a default for each kind. */
public class GsdNetworkImageView extends NetworkImageView {
	/**
	 * Null until set; while it is null, load makes no second request.
	 */
	private ImageLoader.ImageListener imageLoaderListener;

	public GsdNetworkImageView(Context context) {
		this(context, null);
	}

	public GsdNetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GsdNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Told as well when an image of this view is loaded. */
	public void setImageLoaderListener(ImageLoader.ImageListener listener) {
		this.imageLoaderListener = listener;
	}

	private void load(String url) {
		ImageLoader loader = RequestManager.getInstance(getContext()).getImageLoader();
		setImageUrl(url, loader);
		// The extra listener gets its own get on the same loader and url. A null url skips it, and
		// setImageUrl then only shows the default.
		if (imageLoaderListener != null && url != null) {
			loader.get(url, imageLoaderListener);
		}
	}

	/** An image of a list: the list's default shows until it is loaded. */
	public void setTopicListImageUrl(String url) {
		setDefaultImageResId(MR.getIdByDrawableName(getContext(), NPStringFog.decode("")));
		load(url);
	}

	public void setTopicDetailImageUrl(String url) {
		setDefaultImageResId(MR.getIdByDrawableName(getContext(), NPStringFog.decode("")));
		load(url);
	}

	public void setGameStageImageUrl(String url) {
		setDefaultImageResId(MR.getIdByDrawableName(getContext(), NPStringFog.decode("")));
		load(url);
	}

	/** A head image: the image's own default (set before) shows until it is loaded. */
	public void setHeadImageUrl(String url) {
		// No default is chosen here, so the one set earlier on the view stays in use.
		load(url);
	}
}
