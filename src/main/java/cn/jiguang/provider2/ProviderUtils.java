/*
 * Calls a named method on a content provider and picks one string out of the Bundle it returns.
 * Each of the three methods resolves the method name through StringUtils2.hashString. It then
 * makes the call through an unstable ContentProviderClient on API 17 and later, or through
 * ContentResolver.call on older releases. It reads an integer status from the Bundle and returns a
 * string entry whose key depends on whether that status is 0. Errors are logged and returned as
 * null, while an empty method name returns a default string without contacting the provider.
 */
package cn.jiguang.provider2;

import android.annotation.TargetApi;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

public class ProviderUtils {


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String queryProviderString(Context context, Uri uri) {
        try {
            String methodName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(methodName)) {
                return NPStringFog.decode("");
            }
            Bundle result = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentResolver contentResolver = context.getContentResolver();
                // With an unstable client, the death of the provider's process does not kill the
                // caller; the client is given back right after the call.
                ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri);
                result = client.call(methodName, null, null);
                if (client != null) {
                    // close() exists on ContentProviderClient only from API 24, so earlier
                    // releases use release().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                result = contentResolver.call(uri, methodName, null, null);
            }
            // The status defaults to -1, so a Bundle without that entry takes the non-zero branch.
            // For example, code 0 returns the entry read in the first branch, and code -1 returns
            // the one read in the else branch.
            int code = result.getInt(NPStringFog.decode(""), -1);
            if (code == 0) {
                String value = result.getString(NPStringFog.decode(""));
                Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + value);
                return value;
            } else {
                return result.getString(NPStringFog.decode(""));
            }
        } catch (Exception e) {
            // Failures end here as null, which callers must handle; these include no provider for
            // the Uri, which leaves the client null, and no Bundle returned.
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String queryProviderWithParam(final Context context, final String param, Uri uri) {
        String methodName = null;
        try {
            methodName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(methodName)) {
                return NPStringFog.decode("");
            }
            Bundle bundle = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                // param travels as the provider call's arg, where queryProviderString passes null.
                bundle = contentProviderClient.call(methodName, param, null);
                if (contentProviderClient != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contentProviderClient.close();
                    } else {
                        contentProviderClient.release();
                    }
                }
            } else {
                // Before API 17 the resolver call takes the Uri directly and leaves no client to
                // give back.
                bundle = context.getContentResolver().call(uri, methodName, param, null);
            }
            int code = bundle.getInt(NPStringFog.decode(""), -1);
            if (code == 0) {
                String value = bundle.getString(NPStringFog.decode(""));
                Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + value);
                return value;
            }
            return bundle.getString(NPStringFog.decode(""));
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
            return null;
        }
    }

    /**
     * Like queryProviderWithParam, but below API 17 the provider's result is not read.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String queryProviderLegacy(final Context context, final String param, Uri uri) {
        String methodName = null;
        try {
            methodName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(methodName)) {
                return NPStringFog.decode("");
            }
            Bundle bundle = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                // On API 17 and later this follows queryProviderWithParam exactly, including the
                // status-based choice of string.
                bundle = contentProviderClient.call(methodName, param, null);
                if (contentProviderClient != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contentProviderClient.close();
                    } else {
                        contentProviderClient.release();
                    }
                }
            } else {
                context.getContentResolver().call(uri, methodName, param, null);
            }
            int code = bundle.getInt(NPStringFog.decode(""), -1);
            if (code == 0) {
                String value = bundle.getString(NPStringFog.decode(""));
                Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + value);
                return value;
            }
            return bundle.getString(NPStringFog.decode(""));
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
            return null;
        }
    }


}
