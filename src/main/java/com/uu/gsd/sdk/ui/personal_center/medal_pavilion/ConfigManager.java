/*
 * Click handler whose only action is popping the medal pavilion page off the back stack through
 * popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import android.view.View;

final class ConfigManager implements View.OnClickListener
{
    private GsdMedalPavilionFragment fragment;

    ConfigManager(GsdMedalPavilionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.popBackStackSafely();
    }
}
