/*
 * CursorLoader preset to query the external images table of MediaStore with a fixed five-column
 * projection, selection, selection arguments and sort order. DirectoryLoaderCallbacks creates it
 * from onCreateLoader.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.MediaStore;

import obfuse.NPStringFog;

public final class ImageCursorLoader extends CursorLoader {


    /**
     * Each column DirectoryLoaderCallbacks reads with getColumnIndexOrThrow must appear here, or
     * reading the cursor throws IllegalArgumentException.
     */
    private final String[] projection = {
            NPStringFog.decode(""),
            "",
            NPStringFog.decode(""),
            "",
            NPStringFog.decode("")
    };


    public ImageCursorLoader(Context context) {
        super(context);

        super.setProjection(projection);
        super.setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        super.setSortOrder(NPStringFog.decode(""));
        super.setSelection(NPStringFog.decode(""));
        super.setSelectionArgs(new String[]{
                NPStringFog.decode(""),
                ""});
    }
}
