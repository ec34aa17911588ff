/*
 * Adapts Android's LruCache to Volley's ImageLoader cache, holding decoded bitmaps under the key
 * Volley gives.
 */
package com.uu.gsd.sdk.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** The images loaded lately, kept in memory up to an eighth of the memory the app may use. */
public final class ImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public ImageCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Sized in bytes to match the budget: with 256 MB allowed, about 32 MB of bitmaps stay
		// before the least recent are evicted.
		return bitmap.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

	public void clear() {
		evictAll();
	}
}
