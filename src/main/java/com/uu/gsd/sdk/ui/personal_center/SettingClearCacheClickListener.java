/*
 * A click calls the settings fragment's showRealAuth and does nothing else. Nothing in this
 * handler clears a cache.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class SettingClearCacheClickListener implements View.OnClickListener
{
    private GsdActSettingFragment fragment;

    SettingClearCacheClickListener(GsdActSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v)
    {
    	GsdActSettingFragment.showRealAuth(fragment);
    }

}
