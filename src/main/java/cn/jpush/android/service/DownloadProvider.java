/*
 * Exposes ContentProvider.call for routing: the first argument is used as the target and the
 * second as the action, and the bundle from ActionRouter is returned. Every data operation returns
 * null or 0, so the provider holds no data.
 */
package cn.jpush.android.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import cn.jiguang.appinfo.ActionRouter;

/**
 * The core's provider: other processes call it with an action for a component of this process.
 */
public class DownloadProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returns true so the provider counts as loaded; nothing is set up here.
        return true;
    }

    @Override
    public Bundle call(String target, String action, Bundle extras) {
        return ActionRouter.getInstance().handleLocalAction(getContext(), target, action, extras);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
