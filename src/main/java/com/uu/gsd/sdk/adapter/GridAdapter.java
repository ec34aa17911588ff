/*
 * Grid adapter that shows each element of a list as an image with a caption, using one cell layout
 * reused through a holder stored in the view's tag. getView casts every element to NameValueItem,
 * so the list must be non-null and hold only that type. Item ids are simply the positions.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.NameValueItem;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class GridAdapter extends BaseAdapter {
  
  private Context context;
  private List items;

  public GridAdapter(Context c, List items) {
    context = c;
    this.items = items;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    GridItemHolder holder;
    // Only a newly inflated cell looks up its child views; a recycled cell takes them from its
    // tag, which avoids findViewById on every bind.
    if (convertView == null) {
      holder = new GridItemHolder();
      convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
      holder.imageView = (GsdNetworkImageView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
      holder.titleView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
      convertView.setTag(holder);
    } else {
      holder = (GridItemHolder) convertView.getTag();
    }

    NameValueItem item = (NameValueItem) items.get(position);
    // The item's value is used as the image url and its key as the caption text.
    holder.imageView.setTopicListImageUrl(item.value);
    holder.titleView.setText(item.key);
    return convertView;
  }
  
  final class GridItemHolder {

    GsdNetworkImageView imageView;

    TextView titleView;
  }
}
