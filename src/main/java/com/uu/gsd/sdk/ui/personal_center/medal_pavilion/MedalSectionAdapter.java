/*
 * List adapter with exactly two rows, each a titled, non-scrolling grid of medals. Row 0 shows the
 * medals list and row 1 the otherMedals list, both list objects shared with the fragment. Each
 * row's grid gets a MedalGridAdapter the first time it is bound; later binds only swap the list
 * and redraw. When the fragment calls notifyDataSetChanged here, getView runs again and both grids
 * refresh.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.util.List;

import obfuse.NPStringFog;

public final class MedalSectionAdapter extends BaseAdapter
{
    private Context context = null;
    private LayoutInflater inflater = null;
    private List medals = null;
    private List otherMedals = null;
    /**
     * Package-visible and set by the fragment after construction, not through the constructor.
     */
    SectionListener sectionListener = null;

    public MedalSectionAdapter(Context context, List items, List otherItems)
    {
        this.context = context;
        medals = items;
        otherMedals = otherItems;
        this.inflater = LayoutInflater.from(context);
    }
    
    public final void setSectionListener(SectionListener sectionListener)
    {
        this.sectionListener = sectionListener;
    }

    public final int getCount()
    {
        // Always two, whatever the list sizes, so an empty list still gets its row.
        return 2;
    }

    public final Object getItem(int position)
    {
        // Returns a whole section list, not a single medal; any position other than 0 maps to
        // otherMedals.
        if (position == 0)
        {
            return this.medals;
        }
        else
        {
            return this.otherMedals;
        }
    }

    public final long getItemId(int position)
    {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup paramViewGroup)
    {
        SectionHolder sectionHolder = null;

        // A new row inflates its views once and caches them in a SectionHolder tag; recycled rows
        // read that tag instead.
        if (convertView == null)
        {
            convertView = inflater.inflate(MR.getIdByLayoutName(this.context,
            		NPStringFog.decode("")), null);
            sectionHolder = new SectionHolder();
            sectionHolder.title = (TextView) convertView.findViewById(MR
                    .getIdByIdName(this.context, 
                    		NPStringFog.decode("")));
            sectionHolder.emptyView = convertView.findViewById(MR.getIdByIdName(this.context,
            		NPStringFog.decode("")));
            sectionHolder.gridView = (NoneScrollGridView) convertView
                    .findViewById(MR.getIdByIdName(this.context,
                    		NPStringFog.decode("")));
            convertView.setTag(sectionHolder);
        }
        else
        {
            sectionHolder = (SectionHolder) convertView.getTag();
        }

        if (position == 0)
        {
            // Only the first section swaps its grid for the empty view, when the list is null or
            // has no items.
            if ((medals == null) || (medals.size() == 0))
            {
                sectionHolder.emptyView.setVisibility(View.VISIBLE);
                sectionHolder.gridView.setVisibility(View.GONE);
            }
            else
            {
                sectionHolder.emptyView.setVisibility(View.GONE);
                sectionHolder.gridView.setVisibility(View.VISIBLE);
            }

            sectionHolder.title.setText(MR.getStringByName(this.context,
            		NPStringFog.decode("")));
            // The ternary evaluates to true here, since this branch runs only for position 0.
            this.bindGrid(
                    sectionHolder.gridView,
                    medals,
                    (position != 0 ? false : true));
        }
        else
        {
            // The second section always shows its grid, so an empty otherMedals list gives an
            // empty grid rather than the empty view.
            sectionHolder.emptyView.setVisibility(View.GONE);
            sectionHolder.gridView.setVisibility(View.VISIBLE);
          
            sectionHolder.title.setText(MR.getStringByName(this.context,
            		NPStringFog.decode("")));
            // The flag is false here, marking the second section.
            this.bindGrid(sectionHolder.gridView,
                    otherMedals, (position != 0 ? false : true));
        }

        return convertView;
    }

    private void bindGrid(NoneScrollGridView gridView, List medals,
            boolean isFirstSection)
    {
        MedalGridAdapter gridAdapter = (MedalGridAdapter) gridView
                .getAdapter();
        // A grid with no adapter yet gets one plus an item click listener; isFirstSection is fixed
        // at that point and later binds of the same grid view do not change it.
        if (gridAdapter == null)
        {
            gridView.setAdapter(new MedalGridAdapter(this.context,
                    medals, isFirstSection));
            gridView.setOnItemClickListener(new SectionItemClickListener(
                    this, isFirstSection));
        }
        else
        {
            // Rebinding reuses the existing adapter, points it at the current list and redraws.
            gridAdapter.setItems(medals);
            gridAdapter.notifyDataSetChanged();
        }
    }

    final class SectionHolder
    {
        TextView title;
        View emptyView;
        NoneScrollGridView gridView;
    }

    public static interface SectionListener
    {
        /**
         * SectionClickHandler uses position as an index into medals when isFirstSection is true
         * and into otherMedals otherwise.
         */
        void onSectionItemClick(int position, boolean isFirstSection);
    }
}
