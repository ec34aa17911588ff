/*
 * Reads, writes, locates and deletes files inside one app-specific directory on external storage,
 * obtained from Context.getExternalFilesDir with a constant subdirectory name. Every path helper
 * goes through getMsExternalFilePath, and file contents are read and written as strings through
 * FileIOUtils.
 */
package com.ms.sdk.base.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;

import obfuse.NPStringFog;

/**
 * 文件操作
 */
public class MsFileUtil {

    /**
     * 获取外部存储app 目录
     *
     * @param context
     * @return
     */
    public static String getMsExternalDirPath(Context context) {
        // Requires external storage to be available: getExternalFilesDir returns null otherwise,
        // and getPath would then throw.
        return context.getExternalFilesDir(NPStringFog.decode("")).getPath();
    }

    /**
     * 获取外部存储app 文件路径
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String getMsExternalFilePath(Context context, String fileName) {
        // fileName is appended after the platform separator as given, so a name that contains
        // separators points into subdirectories.
        return context.getExternalFilesDir(NPStringFog.decode("")).getPath() + File.separator + fileName;
    }

    /**
     * 读取外部存储app 文件内容
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String readMsFile2String(Context context, String fileName) {
        String filePath = getMsExternalFilePath(context, fileName);
        return FileIOUtils.readFile2String(filePath);
    }

    /**
     * Returns the same path as getMsExternalFilePath.
     */
    public static String getMsFilePath(Context context, String fileName) {
        return getMsExternalFilePath(context, fileName);
    }

    public static File getMsFile(Context context, String fileName) {
        String filePath = getMsFilePath(context, fileName);
        // Only builds a File object; it does not create the file on disk.
        return new File(filePath);
    }

    /**
     * 保存string to file
     *
     * @param context
     * @param fileName
     * @param string
     */
    public static void saveFileFromString(Context context, String fileName, String string) {
        String filePath = getMsExternalFilePath(context, fileName);
        // Overwrites any existing content at that path.
        FileIOUtils.writeFileFromString(filePath, string);
    }

    /**
     * 删除文件
     *
     * @param context
     * @param fileName
     */
    public static void deleteFile(Context context, String fileName) {
        File file = new File(getMsExternalFilePath(context, fileName));
        // A missing file is ignored, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }


}
