/*
 * Thin static wrappers over Glide for loading URLs into ImageViews or custom targets. Each call
 * ties the request to a context's lifecycle and hands loading to Glide rather than blocking. The
 * lazily created singleton from getInstance holds no state that the loaders use.
 */
package com.uu.gsd.sdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

public class GlideImageLoader {

	private static volatile GlideImageLoader instance;
	private static final String logTag = "";
	
	private GlideImageLoader()
	{
		
	}
	
	public static GlideImageLoader getInstance() {
		if (instance == null) {
			synchronized (GlideImageLoader.class) {
				if (instance == null) {
					instance = new GlideImageLoader();
				}
			}
		}
		return instance;
	}
	
	public static void loadImage(String imageUrl,ImageView imageView)
	{
		Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
	}
	
	public static void loadThumbnail(String imageUrl,ImageView imageView)
	{
		// A copy at 20% of the full size is shown first while the full image loads.
		Glide.with(imageView.getContext()).load(imageUrl).thumbnail(0.2f).into(imageView);
	}
	
	public static void loadBitmapWithPlaceholder(Context context,String imageUrl,Target target)
	{
		// The placeholder is a drawable resolved by name at run time, and the decoded Bitmap goes
		// to the caller's Target rather than to a view.
		Glide.with(context).load(imageUrl).asBitmap().placeholder(MR.getIdByDrawableName(context, NPStringFog.decode(""))).into(target);
	}
	
	public static void loadGif(String imageUrl,ImageView imageView)
	{
		try {
			// SOURCE keeps the original downloaded data in the disk cache, and a failure to build
			// the GIF request is logged instead of thrown.
			Glide.with(imageView.getContext()).load(imageUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
		} catch (IllegalArgumentException e) {
			LogUtil.e(logTag, NPStringFog.decode(""));
			e.printStackTrace();
		}
	}
	
}
