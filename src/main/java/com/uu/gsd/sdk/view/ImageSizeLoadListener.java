/*
 * Resizes a topic image once its bitmap arrives, but only when the slot gave no usable size: the
 * bitmap's pixel width and height go to the owning layout, which returns layout params for that
 * position.
 */
package com.uu.gsd.sdk.view;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.uu.gsd.sdk.data.GsdArticle;

final class ImageSizeLoadListener
implements ImageLoader.ImageListener
{
	private GsdTopicDetailHideLayout layout;
	private GsdArticle.Slot imageInfo;
	private GsdNetworkImageView imageView;
	private LinearLayout.LayoutParams params;
	private int position;

	ImageSizeLoadListener(GsdTopicDetailHideLayout layout, GsdArticle.Slot imageInfo, GsdNetworkImageView imageView, LinearLayout.LayoutParams params, int position)
	{
		this.layout = layout;
		this.imageInfo = imageInfo;
		this.imageView = imageView;
		this.params = params;
		this.position = position;
	}

	public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
	{
		Bitmap bmp = response.getBitmap();
		// Volley can call this with a null bitmap while a load is still pending; that call, and
		// slots with both dimensions nonzero, leave the params unchanged.
		if ((bmp != null) && 
				((this.imageInfo == null) || (this.imageInfo.height == 0) || (this.imageInfo.width == 0)))
		{
			int imageWidth = bmp.getWidth();
			int imageHeight = bmp.getHeight();
			LinearLayout.LayoutParams imageLayoutParams = GsdTopicDetailHideLayout.access$10600(this.layout, this.params, this.position, imageWidth, imageHeight);

			this.imageView.setLayoutParams(imageLayoutParams);
		}
	}

	/**
	 * Load failures keep whatever params the view already had.
	 */
	public final void onErrorResponse(VolleyError error)
	{
	}
}
