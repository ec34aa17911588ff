/*
 * Static helpers around a dex file. They read a copy from the app's files directory, take its
 * first ten bytes as a string, write dex bytes into a private "dex" directory and build a
 * DexClassLoader on a path. The loader lives in one static field shared by all callers, with no
 * locking.
 */
package com.unicom.xiaowo.account.shield.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import dalvik.system.DexClassLoader;

/**
 * Keeps the unicom SDK's dex: a copy in the app's files, its digest prefix, and the class loader made from it.
 */
public class DexLoader {
    private static final String DEX_FILE = "shield.dex";
    private static final String DEX_COPY = "shield_copy.dex";
    private static final int PREFIX_LENGTH = 10;
    private static DexClassLoader loader;

    public static DexClassLoader getLoader() {
        return loader;
    }

    public static void setLoader(DexClassLoader classLoader) {
        loader = classLoader;
    }

    public static InputStream openDexStream(Context context) throws IOException {
        // The caller must close the stream. If the copy is missing, this throws
        // FileNotFoundException.
        return new FileInputStream(new File(context.getFilesDir(), DEX_COPY));
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4 KB chunks until read returns -1. The stream is left open for the caller.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String readPrefix(byte[] dex) {
        // An array shorter than ten bytes gives an empty string. Otherwise the first ten bytes are
        // decoded with the platform charset, so a 9-byte array gives "" and a 4 KB array gives a
        // ten-byte prefix.
        return dex.length < PREFIX_LENGTH ? "" : new String(dex, 0, PREFIX_LENGTH);
    }

    public static String getDexPath(Context context) {
        return new File(context.getDir("dex", Context.MODE_PRIVATE), DEX_FILE).getAbsolutePath();
    }

    public static void writeDexFile(Context context, byte[] dex) throws IOException {
        // Creates or truncates the file at getDexPath, so any earlier dex there is replaced.
        FileOutputStream out = new FileOutputStream(getDexPath(context));
        out.write(dex);
        out.close();
    }

    public static void createLoader(Context context, String dexPath) {
        // Optimised output goes to the private "odex" directory, and no native library path is
        // given. The app's class loader is the parent, so classes it already has are resolved
        // there first.
        loader = new DexClassLoader(dexPath, context.getDir("odex", Context.MODE_PRIVATE).getAbsolutePath(), null, context.getClassLoader());
    }

    public static void clearDexCache(Context context) {
        // delete's result is ignored, so a missing file is not an error.
        new File(getDexPath(context)).delete();
    }

    public static void clearFilesCopy(Context context) {
        new File(context.getFilesDir(), DEX_COPY).delete();
    }
}
