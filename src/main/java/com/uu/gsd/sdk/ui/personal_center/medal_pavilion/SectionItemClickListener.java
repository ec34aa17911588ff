/*
 * Item-click handler for one grid of a medal section adapter, with one instance per grid.
 * isFirstSection tells the adapter's sectionListener which of the two grids the tap came from.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import android.view.View;
import android.widget.AdapterView;

final class SectionItemClickListener implements AdapterView.OnItemClickListener
{
    private MedalSectionAdapter adapter;
    private boolean isFirstSection;

    SectionItemClickListener(MedalSectionAdapter adapter, boolean isFirstSection)
    {
        this.adapter = adapter;
        this.isFirstSection = isFirstSection;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (adapter.sectionListener != null)
        {
            // The raw position within that grid is passed on. The receiver must combine it with
            // the flag to find the medal.
            adapter.sectionListener.onSectionItemClick(position, isFirstSection);
        }
    }
}
