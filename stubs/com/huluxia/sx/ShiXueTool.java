// Stand-in for a mod tool that UnityLeDouActivity.onCreate calls; nothing in the code shows more than these calls.
package com.huluxia.sx;

import android.app.Activity;

public class ShiXueTool {
    public static void readZipFile(Activity activity) {
    }

    public static void huluxia(Activity activity) {
    }
}
