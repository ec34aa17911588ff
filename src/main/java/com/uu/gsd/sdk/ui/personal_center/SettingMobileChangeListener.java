package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.listener.GsdBoundMobileListener;

final class SettingMobileChangeListener implements GsdBoundMobileListener
{
    private GsdActSettingFragment fragment;

    SettingMobileChangeListener(GsdActSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onBoundMobile(String resultMobile)
    {
        GsdActSettingFragment.showMaskedMobile(fragment, resultMobile);
    }
}
