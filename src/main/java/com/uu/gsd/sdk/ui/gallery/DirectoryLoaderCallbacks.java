/*
 * Loads device images through ImageCursorLoader and groups them into PhotoDirectory objects keyed
 * by the cursor's integer id column. It also builds an aggregate directory under key 0 that holds
 * every kept photo. Rows whose path is blank, or whose file no longer exists, are dropped. The
 * grouped SparseArray goes to the DirectoryCallback only when the cursor has rows, so a null or
 * empty cursor produces no callback.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;

import obfuse.NPStringFog;

final class DirectoryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private Context context;
    private DirectoryCallback callback;


    public DirectoryLoaderCallbacks(Context context, DirectoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new ImageCursorLoader(this.context);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null && data.getCount() > 0) {
            SparseArray<PhotoDirectory> photoDirectories = new SparseArray<>();

            PhotoDirectory photoDirectoryAll = new PhotoDirectory();
            photoDirectoryAll.name = NPStringFog.decode("");
            photoDirectoryAll.id = NPStringFog.decode("");

            // Rewinds before iterating because a loader can deliver the same cursor again after it
            // has already been read.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                int imageId = data.getInt(data.getColumnIndexOrThrow(NPStringFog.decode("")));
                String name = data.getString(data.getColumnIndexOrThrow(NPStringFog.decode("")));
                String path = data.getString(data.getColumnIndexOrThrow(NPStringFog.decode("")));

                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    // 文件不存在
                    continue;
                }

                // The first row seen for an id creates the directory and fixes its name and cover
                // to that row's values; later rows only add paths. For example, rows (5, a) and
                // (5, b) give one directory with cover a and photos [a, b].
                PhotoDirectory photoDirectory = photoDirectories.get(imageId);
                if (photoDirectory == null) {
                    photoDirectory = new PhotoDirectory();
                    photoDirectory.name = name;
                    photoDirectory.coverPath = path;
                    data.getLong(data.getColumnIndexOrThrow(NPStringFog.decode("")));

                    photoDirectories.put(imageId, photoDirectory);
                }

                photoDirectory.addPhoto(path);
                photoDirectoryAll.addPhoto(path);
            }

            // The aggregate's cover is the first kept photo in cursor order.
            if (photoDirectoryAll.photos.size() > 0) {
                photoDirectoryAll.coverPath = (String) photoDirectoryAll.photos.get(0);
            }
            // Put last, so key 0 overwrites any directory whose id column was 0. SparseArray keeps
            // keys sorted, so the aggregate comes before every positive key.
            photoDirectories.put(0, photoDirectoryAll);

            if (callback != null) {
                callback.onLoaded(photoDirectories);
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {

    }
}
