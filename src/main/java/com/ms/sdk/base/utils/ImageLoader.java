/*
 * Loads a remote image into an ImageView off the main thread. load tags the view with the URL.
 * fetchBitmap then looks in a two-tier cache, memory first and then disk, keyed by the MD5 of the
 * URL, and falls back to an OkHttp request. The result may be scaled and clipped to a circle
 * before setImage posts it to the main thread. Downloaded bytes are written to both cache tiers on
 * the shared single-thread pool, and the tag is checked again before display, so a view reused for
 * a newer URL ignores older results.
 */
package com.ms.sdk.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import com.ms.sdk.base.log.MSLog;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.ms.sdk.utils.EncryptUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;

import obfuse.NPStringFog;

/**
 * 图片加载工具类
 *
 */
public class ImageLoader {

    public static final String TAG = "ImageLoader";

    /**
     * Shared by every load call; reads check the memory tier before the disk tier, and writes go
     * to both.
     */
    private static Cache cacheEngine;

    /**
     * Bound to the main looper so setImage can update views from pool threads and OkHttp callback
     * threads.
     */
    private static Handler mainHandler;

    static {
        cacheEngine = new CacheEngine();
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * A width and height of zero mean no scaling, and false means no circle clip.
     */
    public static void load(String url, ImageView imageView) {
        load(url, imageView, 0, 0, false);
    }

    public static void load(String url, ImageView imageView, int width, int height) {
        load(url, imageView, width, height, false);
    }

    public static void load(String url, ImageView imageView, boolean isCircle) {
        load(url, imageView, 0, 0, isCircle);
    }

    /**
     * Returns without touching the view when the URL is null or empty. The tag is set before the
     * work is queued so that setImage can later discard a bitmap that was fetched for an earlier
     * URL on the same view.
     */
    public static void load(final String url, final ImageView imageView, final int width, final int height, final boolean isCircle) {
        if (TextUtils.isEmpty(url)) {
            MSLog.d(NPStringFog.decode(""), " url is null ");
            return;
        }
        imageView.setTag(url);

        // Cache lookups read from disk, so fetchBitmap runs on the single-thread pool. On a cache
        // miss, onSuccess runs on the OkHttp callback thread instead.
        ThreadUtils.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                fetchBitmap(url, new Loader() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Scaling happens only when both sizes are non-zero; a single zero
                        // dimension leaves the bitmap as it was fetched.
                        if (width != 0 && height != 0) {
                            bitmap = imageScale(bitmap, width, height);
                        }
                        // The circle clip is applied after scaling, so it works on the target
                        // size.
                        setImage(url, isCircle ? transformCircleBitmap(bitmap) : bitmap, imageView);
                    }
                });
            }
        });
    }

    /**
     * 图片取样缩放
     *
     * @param bmp
     * @param toWidth
     * @param toHeight
     * @return
     */
    public static Bitmap imageScale(Bitmap bmp, int toWidth, int toHeight) {
        // Each scale factor is the target size over the source size for that axis, so the aspect
        // ratio is not kept. For example, 200x100 scaled to 100x100 gives factors of 0.5 and 1.0;
        // filtering set to true smooths the result.
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) toWidth / w);
        float scaleHeight = ((float) toHeight / h);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
    }

    /**
     * 圆形bitmap
     *
     * @return
     */
    private static Bitmap transformCircleBitmap(Bitmap sourceBitmap) {
        // Both sides are taken from the width, so the output is a square of width by width and the
        // circle's radius is width/2. For example, a 100x60 source yields a 100x100 bitmap with
        // the circle centred at (50, 50).
        int minSide = sourceBitmap.getWidth();
        int maxSide = sourceBitmap.getWidth();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBitmap = Bitmap.createBitmap(maxSide,
                maxSide, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawCircle(minSide / 2, minSide / 2, minSide / 2, paint);
        // SRC_IN keeps source pixels only where the circle has already drawn, so the bitmap drawn
        // next is clipped to the disk. The mode must be set after the circle is drawn and before
        // the bitmap is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return circleBitmap;
    }

    /**
     * 获取bitmap
     *
     * @param url
     * @param loader
     */
    private static void fetchBitmap(final String url, final Loader loader) {


        // 先从缓存中获取
        Bitmap bitmap = cacheEngine.load(url);
        //  缓存中没有去网络请求
        if (bitmap == null) {
            MSLog.d(NPStringFog.decode(""), " load from  net ");
            // On a miss the request is queued asynchronously. A network failure only writes a log
            // line and the loader is never called, so the view keeps its current image.
            OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MSLog.d(NPStringFog.decode(""), " network error ");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The raw bytes are cached rather than the decoded bitmap, so the disk
                        // tier holds the encoded image. Any exception from reading, caching,
                        // decoding or the loader's scaling is caught below and only logged.
                        byte[] bytes = response.body().bytes();
                        // 放入缓存
                        cacheEngine.put(url, bytes);

                        Bitmap bitmap = ImageUtils.bytes2Bitmap(bytes);
                        loader.onSuccess(bitmap);

                    } catch (Exception e) {
                        MSLog.d(NPStringFog.decode(""), " bitmap transform error ");
                    }
                }
            });
        } else {
            // On a cache hit the loader runs synchronously on the calling pool thread.
            loader.onSuccess(bitmap);
        }

    }

    /**
     * 显示图片
     *
     * @param url
     * @param bitmap
     * @param imageView
     */
    private static void setImage(final String url, final Bitmap bitmap, final ImageView imageView) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The tag comparison drops the bitmap when the view has since been given another
                // URL. A null bitmap from a failed decode is also ignored.
                if (null != imageView && null != bitmap && imageView.getTag().equals(url)) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 完成回调
     */
    private interface Loader {
        void onSuccess(Bitmap bitmap);
    }

    /**
     * 网络图片缓存操作
     * <p>
     * 内存缓存 使用LruCache 进行缓存
     * <p>
     * 磁盘缓存 使用CacheDiskUtils 存入到手机中
     */
    private interface Cache {
        public void put(String key, byte[] bitmap);

        public Bitmap load(String key);
    }

    /**
     * Memory tier that holds decoded bitmaps; its limit is a total byte size rather than an entry
     * count.
     */
    private static class MemoryCache implements Cache {

        private LruCache<String, Bitmap> cache;

        public MemoryCache() {
            long maxMemory = Runtime.getRuntime().maxMemory();
            // The limit is one eighth of the VM's maximum heap, in bytes; for example, a 256 MB
            // heap gives a 32 MB budget. sizeOf reports each entry in bytes, so the units match.
            int maxSize = (int) (maxMemory / 8);
            //设置最大缓存为最大运行内存的1/8
            cache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    //表示缓存Bitmap的大小
                    return bitmap.getByteCount();
                }
            };
        }

        @Override
        public void put(String key, byte[] bytes) {
            // 转换图片  bytes --> bitmap
            Bitmap bitmap = ImageUtils.bytes2Bitmap(bytes);
            // Decodes the bytes again here, separately from the bitmap that is handed to the
            // loader.
            cache.put(transformKey(key), bitmap);
        }

        @Override
        public Bitmap load(String key) {
            return cache.get(transformKey(key));
        }
    }

    /**
     * Disk tier backed by the default CacheDiskUtils instance; it stores the encoded bytes and
     * decodes them when loading.
     */
    private static class DiskCache implements Cache {

        @Override
        public void put(String key, byte[] bitmap) {

            CacheDiskUtils.getInstance().put(transformKey(key), bitmap);
        }

        @Override
        public Bitmap load(String key) {
            return CacheDiskUtils.getInstance().getBitmap(transformKey(key));
        }
    }

    /**
     * Combines the two tiers: reads go to memory first and then disk, and writes go to both.
     */
    private static class CacheEngine implements Cache {
        //  内存缓存
        private MemoryCache memoryCache;
        //   磁盘缓存
        private DiskCache diskCache;

        public CacheEngine() {
            memoryCache = new MemoryCache();
            diskCache = new DiskCache();
        }

        /**
         * 缓存到内存 和磁盘中
         *
         * @param bitmap
         */
        @Override
        public void put(final String key, final byte[] bitmap) {

            // Writes are queued on the same single-thread pool that load uses, so put returns at
            // once. A second request for the same URL that runs before this task can still miss
            // the cache.
            ThreadUtils.getSinglePool().execute(new Runnable() {
                @Override
                public void run() {
                    // Each tier hashes the key it receives again, so stored keys are a hash of the
                    // hashed URL. load applies the same double hashing, so reads and writes match.
                    memoryCache.put(transformKey(key), bitmap);
                    diskCache.put(transformKey(key), bitmap);
                }
            });

        }

        @Override
        public Bitmap load(String key) {
            MSLog.d(NPStringFog.decode(""), " load from  memory ");
            // 从内存中加载
            Bitmap bitmap = memoryCache.load(transformKey(key));
            if (bitmap == null) {
                // 内存中没有 从磁盘中加载
                MSLog.d(NPStringFog.decode(""), " load from  disk ");
                // A disk hit is not copied into the memory tier, so later loads of the same URL
                // read the disk again.
                bitmap = diskCache.load(transformKey(key));
            }
            return bitmap;
        }
    }

    /**
     * 将url 转成md5
     *
     * @param url
     * @return
     */
    private static String transformKey(String url) {
        // The MD5 hex string of the URL gives a fixed-length key made only of hex digits.
        return EncryptUtils.encryptMD5ToString(url);
    }
}
