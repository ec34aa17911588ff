// Stand-in for a mod tool that UnityLeDouActivity.onCreate calls; nothing in the code shows more than this call.
package com.savegame;

import android.app.Activity;

public class SavesRestoring {
    public static void DoSmth(Activity activity) {
    }
}
