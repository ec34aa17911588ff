/*
 * Registers a router service whose path and URI hooks log their input and return it unchanged, so
 * routing sees values exactly as given; load only writes a log line.
 */
package com.ms.sdk.base.router.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.service.PathReplaceService;

import obfuse.NPStringFog;

/**
 * not implement
 */
@Route(path = "/PathReplaceService/PathReplaceServiceImpl")
public class PathReplaceServiceImpl implements PathReplaceService {
    private static final String TAG = "";

    @Override
    public String forString(String path) {
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + path);
        // The path is returned as passed, with no rewriting, so a null path comes back as null.
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + uri);
        // The same Uri instance is returned, unchanged.
        return uri;
    }

    @Override
    public void load(Context context) {
        Log.i(NPStringFog.decode(""),"");
    }
}
