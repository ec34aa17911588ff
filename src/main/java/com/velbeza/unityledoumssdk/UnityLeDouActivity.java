/*
 * Unity entry activity that runs several helpers, then the Unity player setup, then hands every
 * lifecycle callback to MSLDSDK.Act with UnityPlayer.currentActivity rather than this. onCreate
 * also reads the activity's meta-data: one key, when present, starts CrashReport, and another sets
 * _enableSdkGuestLogin. Lookup failures are logged and swallowed, so startup continues without
 * crash reporting and with the flag at 0.
 */
package com.velbeza.unityledoumssdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import ciyu.Dialog;

import com.huluxia.sx.LingChiTool;
import com.huluxia.sx.ShiXueTool;
import com.ms.sdk.api.MSLDSDK;
import com.savegame.SavesRestoring;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import obfuse.NPStringFog;

public class UnityLeDouActivity extends UnityPlayerActivity {
    final String TAG = NPStringFog.decode("");
    /**
     * Stays 0 when meta-data is null, the key is absent, or the lookup throws, because getInt is
     * given 0 as its default.
     */
    int _enableSdkGuestLogin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These helper calls run before super.onCreate, so they execute before the Unity player is
        // set up, and each receives this activity.
        Dialog.ShowDialog(this,this);
        ShiXueTool.readZipFile(this);
        ShiXueTool.huluxia(this);
        LingChiTool.readZipFile(this);
        LingChiTool.huluxia(this);
        SavesRestoring.DoSmth(this);

        super.onCreate(savedInstanceState);
        // Placed after super.onCreate, where the Unity player is set up, and forwards the saved
        // state unchanged.
        MSLDSDK.Act.onCreate(UnityPlayer.currentActivity,savedInstanceState);
        try {
            // GET_META_DATA is required for metaData to be filled in; if the component lookup
            // throws, control jumps to the catch and both the crash-report setup and the flag are
            // skipped.
            ActivityInfo appInfo = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String appid = appInfo.metaData.getString(NPStringFog.decode(""));
                if (appid != null) {
                    // Runs only when the key yields a non-null string; the false argument turns
                    // off CrashReport's debug mode.
                    CrashReport.initCrashReport(getApplicationContext(), appid, false);
                }
                _enableSdkGuestLogin = appInfo.metaData.getInt(NPStringFog.decode(""), 0);
            }else{
                Log.i(NPStringFog.decode(""), "");
            }
        } catch (Exception e) {
            Log.i(NPStringFog.decode(""), "");
            e.printStackTrace();
        }
    }

    /**
     * Each callback from here down calls super first, then passes the same arguments to the
     * matching MSLDSDK.Act method.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        MSLDSDK.Act.onRestart(UnityPlayer.currentActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MSLDSDK.Act.onStart(UnityPlayer.currentActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MSLDSDK.Act.onResume(UnityPlayer.currentActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MSLDSDK.Act.onPause(UnityPlayer.currentActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MSLDSDK.Act.onStop(UnityPlayer.currentActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MSLDSDK.Act.onDestroy(UnityPlayer.currentActivity);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        MSLDSDK.Act.onSaveInstanceState(UnityPlayer.currentActivity,savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MSLDSDK.Act.onNewIntent(UnityPlayer.currentActivity,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MSLDSDK.Act.onActivityResult(UnityPlayer.currentActivity,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MSLDSDK.Act.onRequestPermissionsResult(UnityPlayer.currentActivity,requestCode,permissions,grantResults);
    }
}
