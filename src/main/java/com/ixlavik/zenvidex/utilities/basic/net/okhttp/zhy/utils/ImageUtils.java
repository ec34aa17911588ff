/*
 * Helpers for sizing images before decoding. getImageSize reads only a stream's bounds into an
 * ImageSize, and calculateInSampleSize compares that size with a target ImageSize to pick a
 * BitmapFactory sample factor. getImageViewFieldValue reads an int field of ImageView by
 * reflection.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.reflect.Field;

import obfuse.NPStringFog;

public class ImageUtils
{
    /**
     * A plain width and height pair whose fields are package-private, so the static methods here
     * read them directly.
     */
    public static class ImageSize
    {
        int width;
        int height;

        public ImageSize()
        {
        }

        public ImageSize(int width, int height)
        {
            this.width = width;
            this.height = height;
        }
        @Override
        public String toString()
        {
            return NPStringFog.decode("") + width
                    + NPStringFog.decode("") + height + "";
        }
    }

    /**
     * 根据InputStream获取图片实际的宽度和高度
     */
    public static ImageSize getImageSize(InputStream imageStream)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, but it
        // still consumes bytes from the stream.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * 根据需求的宽和高以及图片实际的宽和高计算SampleSize
     */
    public static int calculateInSampleSize(ImageSize srcSize,
                                            ImageSize targetSize)
    {
        // 源图片的宽度
        int width = srcSize.width;
        int height = srcSize.height;

        int inSampleSize = 1;

        int reqWidth = targetSize.width;
        int reqHeight = targetSize.height;

        // Both sides must exceed the target, or the factor stays 1. For 4000x3000 toward 1000x1000
        // the ratios round to 4 and 3, and the larger one, 4, is used.
        if (width > reqWidth && height > reqHeight)
        {
            // 计算出实际宽度和目标宽度的比率
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * 通过反射获取imageview的某个属性值
     */
    private static int getImageViewFieldValue(Object object, String fieldName)
    {
        int value = 0;
        try
        {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = field.getInt(object);
            // Zero, negative values and Integer.MAX_VALUE count as unset and leave 0, as does any
            // reflection failure caught below.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE)
            {
                value = fieldValue;
            }
        } catch (Exception e)
        {
        }
        return value;
    }
}
