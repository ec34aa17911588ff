/*
 * A click calls the settings fragment's showPwdSecurity and does nothing else. No exit or logout
 * happens in this handler.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class SettingExitClickListener implements View.OnClickListener
{
    private GsdActSettingFragment fragment;

    SettingExitClickListener(GsdActSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
    	GsdActSettingFragment.showPwdSecurity(fragment);
    }

}
