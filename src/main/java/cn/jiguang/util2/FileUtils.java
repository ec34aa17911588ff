/*
 * File helpers rooted in the app's files directory. They build and create paths, list files with
 * level-by-level filters, pick the newest file, delete, and read or write whole files as UTF-8.
 * Failures come back as null or false, logged on reads and writes, instead of as exceptions.
 */
package cn.jiguang.util2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.log2.LogUtil2;
import obfuse.NPStringFog;

/**
 * Files of the core under the app's files directory.
 */
public class FileUtils {

    /**
     * Accepts files and/or directories, by exact name (mode 1), by name prefix (mode 2) or by kind alone (mode 0).
     */
    public static class NameFilter implements FileFilter {

        /**
         * Accepts any plain file, or with DIRECTORIES any directory, at one level, whatever its
         * name.
         */
        public static final NameFilter FILES = new NameFilter(true, false, null, 0);

        public static final NameFilter DIRECTORIES = new NameFilter(false, true, null, 0);

        private final boolean files;
        private final boolean directories;
        private final String name;
        private final int mode;

        public NameFilter(boolean files, boolean directories, String name, int mode) {
            this.files = files;
            this.directories = directories;
            this.name = name;
            this.mode = mode;
        }

        public static NameFilter forPrefix(String prefix) {
            return new NameFilter(true, true, prefix, 2);
        }

        @Override
        public boolean accept(File file) {
            // The kind check comes first: a directory passes only if directories is set, and
            // anything else only if files is set.
            if (file.isDirectory() ? !directories : !files) {
                return false;
            }
            switch (mode) {
                case 1:
                    // Mode 1 with a null name accepts nothing, since equals(null) is false.
                    return file.getName().equals(name);
                case 2:
                    return name != null && file.getName().startsWith(name);
                default:
                    return true;
            }
        }
    }

    /**
     * Walks down from the directory, one filter a level, and gives what the last level accepts.
     */
    public static File[] listFiles(File dir, FileFilter... filters) {
        // Gives null for a null, missing or non-directory root; with no filters it returns just
        // the root.
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        List<File> current = new ArrayList<>();
        current.add(dir);
        // Example: listFiles(root, DIRECTORIES, forPrefix("log")) gives every entry whose name
        // starts with log inside each direct subdirectory of root.
        for (FileFilter filter : filters) {
            List<File> next = new ArrayList<>();
            for (File parent : current) {
                // listFiles gives null for an unreadable directory, which is then skipped instead
                // of failing the walk.
                File[] children = parent.listFiles(filter);
                if (children != null) {
                    next.addAll(Arrays.asList(children));
                }
            }
            current = next;
        }
        return current.toArray(new File[0]);
    }

    public static File[] listFilesAt(String path, FileFilter... filters) {
        return TextUtils.isEmpty(path) ? null : listFiles(new File(path), filters);
    }

    /**
     * The most recently changed of the files, or null.
     */
    public static File pickFile(File[] files) {
        File picked = null;
        if (files != null) {
            for (File file : files) {
                // Strict > keeps the first of files with equal times; a null or empty array gives
                // null.
                if (picked == null || file.lastModified() > picked.lastModified()) {
                    picked = file;
                }
            }
        }
        return picked;
    }

    public static File getFile(Context context, String name) {
        // Builds the path only; nothing is created and the file may not exist.
        return context == null ? null : new File(context.getFilesDir(), name);
    }

    public static File getDirectory(Context context, String name) {
        File dir = getFile(context, name);
        // An existing path is returned as is, even if it is a plain file; null means mkdirs
        // failed.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static boolean deleteFile(File file) {
        // false when the file is null, missing or could not be deleted.
        return file != null && file.exists() && file.delete();
    }

    public static void deleteRecursive(File file) {
        if (file == null) {
            return;
        }
        // listFiles is null for a plain file, so the recursion stops there. Children go first
        // because File.delete removes only empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // Failures are ignored, so some files may remain after the call.
        file.delete();
    }

    public static String readString(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Reads the whole file into memory before decoding it.
            return new String(IoUtils.readFully(in), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static boolean writeString(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is unchecked; if it failed, opening the stream throws and
                // false is returned.
                parent.mkdirs();
            }
            // Truncates any existing file before writing, so a failure partway can leave it
            // incomplete.
            out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
