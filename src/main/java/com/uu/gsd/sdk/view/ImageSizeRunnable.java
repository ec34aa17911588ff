/*
 * Defers an image-size computation: when run, it passes the image view, the container's current
 * width, the URL and the slot info to the owning GsdTopicDetailHideLayout.
 */
package com.uu.gsd.sdk.view;

import android.widget.LinearLayout;

import com.uu.gsd.sdk.data.GsdArticle;

final class ImageSizeRunnable
implements Runnable
{
	private GsdTopicDetailHideLayout layout;
	private GsdNetworkImageView imageView;
	private LinearLayout container;
	private String url;
	private GsdArticle.Slot imageInfo;

	ImageSizeRunnable(GsdTopicDetailHideLayout layout, GsdNetworkImageView imageView, LinearLayout container, String url, GsdArticle.Slot imageInfo)
	{
		this.layout = layout;
		this.imageView = imageView;
		this.container = container;
		this.url = url;
		this.imageInfo = imageInfo;
	}

	public final void run()
	{
		// The width is read when this runs, not at construction, so it reflects the container's
		// layout at that moment.
		GsdTopicDetailHideLayout.access$10800(this.layout, this.imageView, this.container.getWidth(), this.url, this.imageInfo);
	}
}
