/*
 * Broadcast receiver that keeps the settings fragment's userName in step with broadcasts carrying
 * the user's name.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obfuse.NPStringFog;

final class SettingUserInfoReceiver extends BroadcastReceiver
{
    private GsdActSettingFragment fragment;

    SettingUserInfoReceiver(GsdActSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the one matching action is handled. Only the field is updated, so nothing on screen
        // is refreshed here.
        if(intent.getAction().equals(NPStringFog.decode("")))
        {
            fragment.userName = intent.getStringExtra(NPStringFog.decode(""));
        }   
    }
}
