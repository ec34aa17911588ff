/*
 * Maps a host name to a host code by its trailing name parts and builds a pinned OkHttpClient
 * through BaseHostClient with the certificate name for that code. Empty hosts and hosts classed
 * DEFAULT get null, which OkHttpClientManager treats as having no dedicated client.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.clients;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.OkHttpClient;

import obfuse.NPStringFog;

public class OkHttpClientFactory {
    static final String CER_UU_CC = "";//证书名称
    static final String CER_SECURE = "";
    static final String CER_XINYOU = "";
    static final String CER_FEED = "";
    static final String CER_LEYI = "";
    private static final String TAG = "";

    /**
     * Host codes returned by departHost; DEFAULT marks a host that gets no dedicated client.
     */
    static final int DEFAULT = -1;
    static final int HOST_UU_CC = 1;
    static final int HOST_FEED_UU_CC = 2;
    static final int HOST_SECURE_UU_CC = 3;
    static final int HOST_XINYOU_COM = 4;
    static final int HOST_LEYI = 5;

    public static OkHttpClient createClient(final Context context, String host) {
        if (!TextUtils.isEmpty(host)) {
            int hostCode = departHost(host);
            Log.d(TAG, NPStringFog.decode("") + hostCode);

            // Each recognised code builds a new BaseHostClient, so every call creates a fresh
            // client, which may itself be null if SSL setup fails.
            if (HOST_UU_CC == hostCode) {
                return new BaseHostClient(NPStringFog.decode("")).createClient(context);
            } else if (HOST_FEED_UU_CC == hostCode) {
                return new BaseHostClient(NPStringFog.decode("")).createClient(context);
            } else if (HOST_SECURE_UU_CC == hostCode) {
                return new BaseHostClient(NPStringFog.decode("")).createClient(context);
            } else if (HOST_XINYOU_COM == hostCode) {
                return new BaseHostClient(NPStringFog.decode("")).createClient(context);
            } else if (HOST_LEYI == hostCode) {
                return new BaseHostClient(NPStringFog.decode("")).createClient(context);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // Classifies a host by its last three name parts; DEFAULT when it matches none or has too few parts
    private static int departHost(String host) {
        int hostCode = DEFAULT;
        try {
            String[] split = host.split(NPStringFog.decode(""));
            int length = split.length;
            // For a host with two parts, split[length - 3] is split[-1], so
            // ArrayIndexOutOfBoundsException is caught below and the code stays DEFAULT.
            String maxOneV = split[length - 1];
            String twoMaxOneV = split[length - 2];
            String threeMaxOneV = split[length - 3];
            // The first family is matched by its last two parts, then the third-from-last part
            // chooses feed, secure or the general code.
            if (NPStringFog.decode("").equals(maxOneV) && NPStringFog.decode("").equals(twoMaxOneV)) {
                if (NPStringFog.decode("").equals(threeMaxOneV)) {
                    hostCode = HOST_FEED_UU_CC;
                } else if (NPStringFog.decode("").equals(threeMaxOneV)) {
                    hostCode = HOST_SECURE_UU_CC;
                } else {
                    hostCode = HOST_UU_CC;
                }
            } else if (NPStringFog.decode("").equals(maxOneV) && NPStringFog.decode("").equals(twoMaxOneV)) {
                hostCode = HOST_XINYOU_COM;
            } else if (NPStringFog.decode("").equals(maxOneV) && NPStringFog.decode("").equals(twoMaxOneV)) {
                hostCode = HOST_LEYI;
            } else {
                hostCode = DEFAULT;
            }

        } catch (Exception e) {
        }
        // Any exception from splitting or indexing leaves hostCode at DEFAULT.
        return hostCode;
    }
}
