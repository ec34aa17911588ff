/*
 * Helpers that read, write, clear and delete named files, plus a recursive zipper for files and
 * directories. Each named-file method first rejects a null context or an empty name, then locks on
 * the name and catches any Throwable, so no exception reaches the caller. Loading, saving and
 * updating JSON or text go through JCoreManager.onEvent with codes 42, 41 and 79. Reading, writing
 * and clearing plain content go through a file resolved by cn.jiguang.o.d.f. zipFiles drives
 * addToZip, which walks directories depth-first.
 */
package cn.jiguang.dispatch;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class FileCache {

    /**
     * Returns the event result only when it is a JSONObject; any other result, including null,
     * gives null.
     */
    public static JSONObject loadJson(Context context, String name) {
        JSONObject content = null;
        if (context == null) {
            return content;
        }
        if (TextUtils.isEmpty(name)) {
            return content;
        }
        try {
            // The lock is the String instance passed in, so only callers holding that same
            // instance exclude each other.
            synchronized (name) {
                Object object = JCoreManager.onEvent(context, NPStringFog.decode(""), 42, null, null, name);
                if (object instanceof JSONObject) {
                    return (JSONObject) object;
                } else {
                    return content;
                }
            }
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
        return content;
    }

    public static void deleteFile(File file) {
        try {
            if (file == null || !file.exists()) {
                return;
            }
            // The result of delete is ignored, so a file that cannot be removed fails silently.
            file.delete();
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
    }

    /**
     * A failure here is caught per call, so zipFiles continues with the remaining files after one
     * fails.
     */
    private static void addToZip(File file, ZipOutputStream zos, String folder) {
        FileInputStream inputStream;
        try {
            // Builds the entry path. Example: folder "logs" and file "a.txt" give "logs" +
            // File.separator + "a.txt", which on Android is "logs/a.txt". A blank folder uses the
            // decoded string instead of the separator.
            folder = folder + (folder.trim().length() == 0 ? NPStringFog.decode("") : File.separator) + file.getName();
            folder = new String(folder.getBytes(NPStringFog.decode("")), NPStringFog.decode(""));
            if (!file.isDirectory()) {
                // A 1 MiB buffer, matching the stream buffer sizes, limits the number of
                // read/write rounds for large files.
                byte[] bytes = new byte[1024 * 1024];
                inputStream = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(inputStream,
                        1024 * 1024);
                ZipEntry entry = new ZipEntry(folder);
                zos.putNextEntry(entry);
                int read;
                while ((read = bis.read(bytes)) != -1) {
                    zos.write(bytes, 0, read);
                }
                bis.close();
                zos.flush();
                zos.closeEntry();
            } else {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File f : children) {
                        addToZip(f, zos, folder);
                    }
                }
            }
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
    }

    /**
     * Errors opening dest propagate as IOException, but errors on individual files are absorbed
     * inside addToZip.
     */
    public static void zipFiles(Collection<File> files, File dest) throws IOException {
        ZipOutputStream zos =
                new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(dest), 1024 * 1024));
        for (File file : files) {
            // Each top-level file or directory starts from the same decoded folder string.
            addToZip(file, zos, NPStringFog.decode(""));
        }
        zos.close();
    }

    public static boolean saveContent(Context context, String name, String content) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            synchronized (name) {
                File file = cn.jiguang.o.d.f(context, name);
                if (file == null) {
                    return false;
                }
                // Returns the result of the write call on the resolved file; an unresolvable name
                // gives false.
                return cn.jiguang.o.d.a(file, content);
            }
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
        return false;
    }

    public static boolean saveJson(Context ctx, String fileName, JSONObject content) {
        if (ctx == null) return false;
        if (TextUtils.isEmpty(fileName)) return false;

        // A null content is rejected here before onEvent is reached.
        if (content == null) return false;

        try {
            synchronized (fileName) {
                Object result = JCoreManager.onEvent(ctx, NPStringFog.decode(""), 41,
                        null, null, fileName, content);
                // Any non-Boolean result, including null, counts as failure.
                return result instanceof Boolean ? (Boolean) result : false;
            }
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
        return false;
    }

    public static void removeFile(Context context, String name) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            // saveJson returns false for null content before doing anything else, so this
            // condition always holds and Context.deleteFile always runs on the app-private file of
            // that name.
            if (!saveJson(context, name, null)) {
                synchronized (name) {
                    context.deleteFile(name);
                }
            }
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
    }

    public static boolean updateFile(Context context, String name, String content) {
        boolean deleteSuccess = false;
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            synchronized (name) {
                File file = cn.jiguang.o.d.f(context, name);
                if (file == null) {
                    return false;
                }
                Object result = JCoreManager.onEvent(context, NPStringFog.decode(""), 79, null, null, name, content);
                // A non-Boolean result throws ClassCastException and a null result throws on
                // unboxing; both are caught, and the method returns deleteSuccess, which is never
                // set and so stays false.
                return (Boolean) result;
            }
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
        return deleteSuccess;
    }

    public static String readContent(Context context, String name) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            synchronized (name) {
                File file = cn.jiguang.o.d.f(context, name);
                if (file == null) {
                    return null;
                }
                // Returns whatever the read call yields for the resolved file, or null when the
                // name cannot be resolved.
                return cn.jiguang.o.d.a(file);
            }
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
        return null;
    }

    public static void clearFile(Context context, String filePath) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            synchronized (filePath) {
                File file = cn.jiguang.o.d.f(context, filePath);
                if (file == null) {
                    return;
                }
                // Uses the same write call as saveContent, passing the decoded string as the new
                // content.
                cn.jiguang.o.d.a(file, NPStringFog.decode(""));
            }
        } catch (Throwable th) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
    }
}
