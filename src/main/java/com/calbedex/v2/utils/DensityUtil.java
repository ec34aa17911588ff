/*
 * Keeps one shared instance that reads the screen's pixel width and height from the context's
 * display metrics.
 */
package com.calbedex.v2.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class DensityUtil {
    private static final DensityUtil sInstance = new DensityUtil();

    public static DensityUtil getInstance() {
        return sInstance;
    }

    /**
     * @return 屏幕宽、高（像素）
     */
    public int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
