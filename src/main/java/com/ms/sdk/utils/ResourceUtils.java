/*
 * Reads asset files as lines or as one string, and returns null instead of throwing on any
 * IOException. The shorter readAssets2String overloads pass a null charset, and the one-argument
 * form uses the cached application context.
 */
package com.ms.sdk.utils;

import android.content.Context;

import com.ms.sdk.base.utils.ApplicationCache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads files of the assets.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The lines of an assets file, or null when it can't be read.
     */
    public static List<String> readAssets2List(Context context, String assetsFilePath) {
        try (InputStream is = context.getAssets().open(assetsFilePath)) {
            // Always UTF-8 here, unlike readAssets2String, which uses the platform default unless
            // a charset is given.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            List<String> list = new ArrayList<>();
            String line;
            // readLine strips line endings, and an empty file gives an empty list rather than
            // null.
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
            return list;
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAssets2String(String assetsFilePath) {
        return readAssets2String(ApplicationCache.get(), assetsFilePath, null);
    }

    public static String readAssets2String(Context context, String assetsFilePath) {
        return readAssets2String(context, assetsFilePath, null);
    }

    /**
     * The text of an assets file in the charset (the platform's when null or empty), or null when it can't be read.
     */
    public static String readAssets2String(Context context, String assetsFilePath, String charsetName) {
        try (InputStream is = context.getAssets().open(assetsFilePath)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks, so a 20,000-byte file comes in as 8192, 8192 and 3616 bytes
            // before read returns −1.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so this case also returns null.
            return charsetName == null || charsetName.isEmpty() ? new String(os.toByteArray())
                    : new String(os.toByteArray(), charsetName);
        } catch (IOException e) {
            return null;
        }
    }
}
