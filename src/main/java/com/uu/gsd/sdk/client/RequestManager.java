/*
 * Holds one shared request queue, an image loader with its memory cache, and a response cache, all
 * built lazily by getInstance. Requests passed to addRequest are queued and remembered so they can
 * later be cancelled by tag. release tears everything down and clears the singleton, so the next
 * getInstance call builds a fresh manager.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.cache.ImageCache;
import com.uu.gsd.sdk.cache.ResponseCache;
import com.uu.gsd.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import obfuse.NPStringFog;

/**
 * 请求管理器
 */
public final class RequestManager {
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private ImageCache imageCache;
    private ImageLoader imageLoader;
    /**
     * Holds only weak references, so tracking a request does not keep it in memory once the queue
     * is done with it.
     */
    private Set pendingRequests;
    private ResponseCache responseCache;

    private RequestManager(Context context) {
        this.requestQueue = Volley.newRequestQueue(context);
        this.imageCache = new ImageCache();
        this.imageLoader = new ImageLoader(this.requestQueue, this.imageCache);
        this.pendingRequests = new HashSet();
        this.responseCache = new ResponseCache();
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                // The application context is stored instead of the caller's context, so the
                // singleton does not hold on to an activity. A null context falls back to the
                // platform's application context.
                instance = new RequestManager(context.getApplicationContext());
            } else {
                instance = new RequestManager(GsdSdkPlatform.getInstance().getApplicationContext());
            }
        }
        return instance;
    }

    public final RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

    public final void addRequest(TaggedRequest taggedRequest) {
        this.requestQueue.add(taggedRequest);
        // The request is queued first and then tracked, so cancelRequests can reach it as long as
        // the request object is still reachable.
        this.pendingRequests.add(new WeakReference(taggedRequest));
    }

    /** Cancels the requests with the given tag, or all requests when the tag is empty. */
    public final void cancelRequests(String str) {
        if (this.pendingRequests != null) {
            for (WeakReference weakReference : (Set<WeakReference>) this.pendingRequests) {
                if (weakReference != null) {
                    TaggedRequest taggedRequest = (TaggedRequest) weakReference.get();
                    if (taggedRequest != null) {
                        String tag = taggedRequest.getTag().toString();
                        // Matching compares the tag's string form. For example, an argument of
                        // "home" cancels only requests whose tag prints as "home".
                        if (TextUtils.isEmpty(str) || tag.equals(str)) {
                            LogUtil.i(NPStringFog.decode(""), new StringBuilder(NPStringFog.decode("")).append(tag).toString());
                            taggedRequest.cancel();
                        }
                    }
                }
            }
        }
    }

    public final ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    public final void release() {
        // Cancelling runs first because it iterates pendingRequests, and that set is set to null
        // afterwards.
        cancelRequests((String) null);
        this.imageCache.clear();
        this.responseCache.clear();
        this.pendingRequests = null;
        this.imageLoader = null;
        this.requestQueue = null;
        // Clearing the static instance makes the next getInstance call create a new queue and new
        // caches.
        instance = null;
    }
}
