/*
 * Grid adapter that draws one cell per MedalItem from a list it keeps by reference: name, an
 * animated icon loaded from the image URL, a state badge and a status view. MedalSectionAdapter
 * creates one per section grid, passing whether it is the first section. Later it swaps the list
 * through setItems followed by notifyDataSetChanged. The first-section flag controls both view
 * recycling and whether the status view is shown.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.GlideImageLoader;
import com.uu.gsd.sdk.view.NetworkGifView;

import java.util.List;

import obfuse.NPStringFog;

public final class MedalGridAdapter extends BaseAdapter
{
    private Context context = null;
    private List items = null;
    /**
     * Fixed at construction; true only for the grid of the first section.
     */
    private boolean firstSection = false;
    private LayoutInflater inflater = null;

    public MedalGridAdapter(Context context, List types, boolean isFirstSection)
    {
        this.context = context;
        this.firstSection = isFirstSection;
        this.items = types;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged afterwards, as
     * bindGrid does.
     */
    public final void setItems(List obj)
    {
        items = obj;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        GridHolder holder = null;

        // In the first section a fresh cell is inflated on every call and convertView is ignored;
        // other sections reuse a recycled view and its GridHolder tag.
        if ((convertView == null) || this.firstSection)
        {
            convertView = inflater.inflate(MR.getIdByLayoutName(this.context,
                    NPStringFog.decode("")), null);
            holder = new GridHolder();
            holder.icon = (NetworkGifView) convertView.findViewById(MR
                    .getIdByIdName(this.context, NPStringFog.decode("")));
            holder.name = (TextView) convertView.findViewById(MR.getIdByIdName(
                    this.context, NPStringFog.decode("")));
            holder.badge = (ImageView) convertView.findViewById(MR
                    .getIdByIdName(this.context, NPStringFog.decode("")));
            holder.statusView = convertView.findViewById(MR.getIdByIdName(
                    this.context, NPStringFog.decode("")));
            convertView.setTag(holder);
        }
        else
        {
            holder = (GridHolder) convertView.getTag();
        }

        // Each item is cast to MedalItem, so the list must hold only MedalItem objects.
        holder.name.setText(((MedalItem) items.get(position)).name);
        
        // State 2 or 3 shares one badge drawable and state 1 uses another. Any other state,
        // including the 0 that setMedals forces, hides the badge with GONE.
        if( ((MedalItem) items.get(position)).state ==2||
            ((MedalItem) items.get(position)).state ==3)
        {
            holder.badge.setImageResource( 
                    MR.getIdByDrawableName(this.context,
                            NPStringFog.decode("")));
            holder.badge.setVisibility(View.VISIBLE); 
        }
        else if( ((MedalItem) items.get(position)).state ==1)
        {
            holder.badge.setImageResource(MR.getIdByDrawableName(this.context,
                            
                    NPStringFog.decode("")));
            holder.badge.setVisibility(View.VISIBLE); 
        }
        else
        {
            holder.badge.setVisibility(View.GONE);   
        }

        // Set on every call because a recycled cell keeps the visibility from its previous use.
        if (this.firstSection)
        {
            holder.statusView.setVisibility(View.GONE);
        }
        else
        {
            holder.statusView.setVisibility(View.VISIBLE);
        }

        GlideImageLoader.getInstance();
        GlideImageLoader.loadGif(((MedalItem) items.get(position)).imageUrl,
                holder.icon);

        return convertView;
    }

    /**
     * Caches a cell's child views in its tag so recycled cells skip the findViewById lookups.
     */
    final class GridHolder
    {
        NetworkGifView icon;
        TextView name;
        ImageView badge;
        View statusView;
    }
}
