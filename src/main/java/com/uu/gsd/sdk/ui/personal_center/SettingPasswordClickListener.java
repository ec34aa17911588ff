/*
 * Reports custom event 130, then calls the settings fragment's showMobileSetting. The handler
 * itself changes no password.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class SettingPasswordClickListener implements View.OnClickListener
{
    private GsdActSettingFragment fragment;
    SettingPasswordClickListener(GsdActSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v)
    {
    	GsdSdkHelper.reportCustomEvent(130, null);
    	GsdActSettingFragment.showMobileSetting(fragment);
    }
}
