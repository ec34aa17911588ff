/*
 * Loads image files at reduced size for upload or thumbnails, and can write them back out as JPEG.
 * decodeSampledBitmap first reads only the image bounds, then picks a power-of-two sample size
 * with calculateInSampleSize and decodes. It then turns the result upright using the EXIF rotation
 * from readExifRotation. saveBitmapToFile runs that path with maxBitmapSize and writes the result
 * to a time-named file, and the size limits are public static fields that callers can change.
 */
package com.uu.gsd.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import obfuse.NPStringFog;

public final class BitmapUtils {

    /**
     * 缩略图最大像素
     */
    public static int thumbnailSize = 512;
    /**
     * 上传图片的最大像素，长或宽不能超过这个值
     */
    public static int maxBitmapSize = 1024;
    public static int maxImageSize = 1024;

    /**
     * 计算出用于生成缩略图的的缩放值，使缩略图长或宽像素值不大于reqSize
     *
     * @param options
     * @param reqSize
     * @return
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the factor while both sides still reach reqSize, so it stops once either side
        // drops below it. For example, 4000x3000 with 1024 goes 1, 2, 4 and yields 4 (1000x750),
        // while 4000x500 yields 1 and keeps the 4000 side. If the bounds decode failed, outWidth
        // and outHeight are -1 and the result is 1.
        while (height / inSampleSize >= reqSize
               && width / inSampleSize >= reqSize) {
            inSampleSize <<= 1;
        }

        LogUtil.d(NPStringFog.decode("") ,
                new StringBuilder(NPStringFog.decode("")).append(reqSize).append(NPStringFog.decode("")).append(width).append(NPStringFog.decode("")).append(height)
                .append(NPStringFog.decode("")).append(inSampleSize).toString());

        return inSampleSize;
    }

    /**
     * 用给定的参数加载图片并生成缩略图
     *
     * @param pathName
     * @param reqSize
     *            缩略图的最大像素
     * @return
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqSize) {
        Bitmap result = null;
        try {
            Log.v(NPStringFog.decode("") ,  new StringBuilder(NPStringFog.decode("")).append(pathName).toString());
            // 创建加载图片的参数
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;
            options.inPurgeable = true;
            // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth
            // and outHeight, so the image size is known without allocating pixels.
            options.inJustDecodeBounds = true;

            // 解码文件，获取文件的参数
            BitmapFactory.decodeFile(pathName, options);

            // 计算缩放值
            options.inSampleSize = calculateInSampleSize(options, reqSize);

            // 解码图片
            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeFile(pathName, options);

            if (result != null) {
                int degree = readExifRotation(pathName);
                if (degree != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    System.out.println(new StringBuilder(NPStringFog.decode("")).append(degree).toString());
                    // Rotating builds a new bitmap, so the unrotated one is recycled afterwards;
                    // both exist at once during this step, doubling memory briefly.
                    Bitmap tempResult = Bitmap.createBitmap(result, 0, 0,
                            result.getWidth(), result.getHeight(), matrix, true);
                    if (result != null && !result.isRecycled()) {
                        result.recycle();
                    }

                    result = tempResult;
                }
            }
        } catch (Exception e) {
            // Any Exception from decoding or rotating yields null, but errors such as
            // OutOfMemoryError are not Exceptions and pass through.
            Log.d(NPStringFog.decode("") , e.toString());
            result = null;
        }
        return result;

    }

    /**
     * Maps the image's EXIF orientation to degrees: 90, 180 or 270 for the three pure-rotation
     * values. It returns 0 when the file can't be read, the tag is missing or it holds any other
     * value, such as a mirrored orientation.
     */
    private static int readExifRotation(String pathName) {
        int result = 0;
        ExifInterface exifInterface = null;

        try {
            exifInterface = new ExifInterface(pathName);
        } catch (IOException e) {
        }

        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(
                    NPStringFog.decode(""), -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 将指定图片按maxBitmapSize生成缩略图并写入文件
     *
     * @param pathName
     * @param reqSize
     *            未使用
     * @return
     */
    public static File saveBitmapToFile(String pathName, int reqSize) {
        Bitmap bitMap = decodeSampledBitmap(pathName, BitmapUtils.maxBitmapSize);
        if (bitMap == null) {
            return null;
        }

        File imgFile = null;
        FileOutputStream imgOutputStream = null;
        try {
            // The file name is the current time in milliseconds plus a suffix, so two saves in the
            // same millisecond share a path. If AppFolderUtils gives an empty path, nothing is
            // written and null is returned.
            String filePath = AppFolderUtils.getFilePath(String.valueOf(System
                    .currentTimeMillis()) + NPStringFog.decode(""));
            if (!TextUtils.isEmpty(filePath)) {
                imgFile = new File(filePath);
                imgOutputStream = new FileOutputStream(imgFile);
                // 压缩写入文件后关闭资源
                bitMap.compress(Bitmap.CompressFormat.JPEG, 80,
                        imgOutputStream);
                imgOutputStream.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	// Runs on every path, so the stream (possibly still null) and the decoded bitmap are
        	// both passed on for cleanup.
        	GsdSdkHelper.closeQuietly(imgOutputStream);
        	GsdSdkHelper.recycleBitmap(bitMap);
        }
        return imgFile;
    }

}
