/*
 * Settings row click handler. It reports custom event 129 and then opens the password-modification
 * screen through the settings fragment.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class SettingAccountClickListener implements View.OnClickListener
{
    private GsdActSettingFragment fragment;

    SettingAccountClickListener(GsdActSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v)
    {
        // The event is reported before navigating.
        GsdSdkHelper.reportCustomEvent(129, null);
        GsdActSettingFragment.showModifyPassword(fragment);
    }
}
