/*
 * Forwards the mobile number returned after binding to GsdActSettingFragment.setMobile, so the
 * settings page shows it.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.listener.GsdBoundMobileListener;

final class BoundMobileCallback implements GsdBoundMobileListener
{
    private GsdActSettingFragment fragment;

    BoundMobileCallback(GsdActSettingFragment fragment)
    {
        this.fragment = fragment;
    }
	@Override
	public void onBoundMobile(String resultMobile)
	{
        GsdActSettingFragment.setMobile(fragment, resultMobile);
    }
}
