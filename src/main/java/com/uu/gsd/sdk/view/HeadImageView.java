/*
 * A frame that stacks a rounded head image and a pendant overlay, both found by name in a layout
 * inflated through MR. setHeadImageUrl and refresh hide the pendant. setHeadAndPendant resets the
 * head's pendant bitmap and loads the head first, then shows the pendant only for a non-empty URL.
 * Pendant URLs with a certain ending load through Glide as a still, centre-cropped GIF that caches
 * its source; other URLs go through GlideImageLoader.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.GlideImageLoader;

import obfuse.NPStringFog;

public class HeadImageView extends FrameLayout {

	private Context context;
	private XCRoundRectImageView headImage;

	private NetworkGifView pendantView;

	public HeadImageView(Context context) {
		this(context, null);
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		int resId = MR.getIdByLayoutName(this.context, NPStringFog.decode(""));
		View.inflate(this.context, resId, this);
		headImage = (XCRoundRectImageView) findViewById(MR.getIdByIdName(
				this.context, NPStringFog.decode("")));
		pendantView = (NetworkGifView) findViewById(MR.getIdByIdName(
				this.context, NPStringFog.decode("")));
	}

	public void setHeadImageUrl(String url) {
		headImage.setHeadImageUrl(url);
		pendantView.setVisibility(View.GONE);
	}

	public void setImageLoaderListener(ImageLoader.ImageListener listener) {
		headImage.setImageLoaderListener(listener);
	}

	public void setHeadAndPendant(String headUrl, String pendantUrl,
			boolean showWhiteBand, int whiteBandWidth, boolean showBlackBand) {
		// Clears the head's pendant bitmap before loading. setHeadImageUrl below hides the
		// pendant, so an empty pendantUrl leaves it hidden.
		headImage.setHeadPendantBitmap(null, showWhiteBand, whiteBandWidth);
		setHeadImageUrl(headUrl);
		if (TextUtils.isEmpty(pendantUrl)) {
			return;
		}
		pendantView.setVisibility(View.VISIBLE);
		// The returned instance is discarded; the static loadImage call below does the work.
		GlideImageLoader.getInstance();
		if (pendantUrl.endsWith(NPStringFog.decode(""))) {
			Glide.with(pendantView.getContext()).load(pendantUrl).asGif().dontAnimate().centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(pendantView);
			return;
		}
		GlideImageLoader.loadImage(pendantUrl, pendantView);
	}

	/**
	 * showBlackBand and showWhiteBand are not read; setPendantState always gets true, true and the
	 * given width, then the pendant is hidden.
	 */
	public final void refresh(boolean showBlackBand, boolean showWhiteBand,
			int whiteBandWidth) {
		headImage.setPendantState(true, true, whiteBandWidth);
		pendantView.setVisibility(View.GONE);
	}

	public void setImageBitmap(Bitmap bitmap) {
		headImage.setImageBitmap(bitmap);
	}
}
