/*
 * Shows a splash screen. It inflates a layout found by name and fills its image view from an asset
 * when that decodes. After 1.5 seconds it starts the next screen through an intent action built
 * from the package name, then finishes itself so the splash is not kept behind it.
 */
package com.ms.sdk.common.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ms.sdk.base.utils.ResourceToolsUtils;

import java.io.IOException;
import java.io.InputStream;

import obfuse.NPStringFog;

public class MsSplashActivity extends Activity {
    private static final String SPLASH_LOGO = "";
    private final long DELAYED_TIME = 1500;
    private final String NEXT_ACTION = NPStringFog.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        ImageView splashImg = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        Bitmap bitmap = getSplashBitmap();
        if (bitmap != null) {
            splashImg.setImageBitmap(bitmap);
        }
        // Created in onCreate, this Handler runs on the main looper; the delay is DELAYED_TIME in
        // milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nextActivity();
            }
        }, DELAYED_TIME);
    }

    private Bitmap getSplashBitmap() {
        return getBitmap(NPStringFog.decode(""));
    }

    private Bitmap getBitmap(String fileName) {
        AssetManager assetManager = getAssets();
        //AssetManager.open()获得输入流，通过BitmapFactory.decodeStream()把流转化成Bitmap
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(fileName);
            // A missing asset throws IOException and a stream that is not an image makes
            // decodeStream return null; either way null comes back, and onCreate then leaves the
            // layout's own image in place.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void nextActivity(){
        Intent intent = new Intent();
        // Implicit action formed from the package name and two suffixes; startActivity throws
        // ActivityNotFoundException if no activity declares it.
        intent.setAction(getAppPackageName() + NPStringFog.decode("") + NPStringFog.decode(""));
        startActivity(intent);
        this.finish();
    }

    private String getAppPackageName() {
        // Fallback kept if getPackageName throws, since that exception is swallowed.
        String packageName = NPStringFog.decode("");
        try {
            packageName = this.getPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }
}
