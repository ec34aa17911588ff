/*
 * List adapter whose first row holds a non-scrolling grid built from the grid items, while each
 * further row shows one NoticeInfo. Rows are shifted by one: row n, for n of 1 or more, shows
 * element n−1 of the items list, and the count is the number of items plus one. Two view types
 * keep the grid row and the list rows from being recycled into each other. setItems and
 * setGridItems only store the lists, so notifyDataSetChanged must be called afterwards.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.NoticeInfo;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.util.List;

import obfuse.NPStringFog;

/**
 * 推荐适配器 第一项为gridView视图布局，其余为列表项
 */
public final class RecommendAdapter extends BaseAdapter {

  private Context context;
  private List items;
  private List gridItems;

  public RecommendAdapter(Context ctx) {
    context = ctx;
  }

  public final void setGridItems(List gridItems) {
    this.gridItems = gridItems;
  }

  public final void setItems(List items) {
    this.items = items;
  }

  @Override
  public final int getCount() {
    // With a null or empty item list the adapter is empty, so even the grid row is hidden; 3 items
    // give a count of 4.
    if (items != null && items.size() != 0) {
      return items.size() + 1;
    }
    return 0;
  }

  @Override
  public final Object getItem(int position) {
    // Takes a list index, not a row position; getView passes position − 1, and row 0 has no
    // element here.
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final int getItemViewType(int position) {
    // Row 0 is the grid (type 0) and every other row is a list item (type 1).
    switch (position) {
    case 0:
      return 0;
    }
    return 1;
  }

  @Override
  public final int getViewTypeCount() {
    // Must equal the number of distinct values that getItemViewType returns.
    return 2;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    switch (getItemViewType(position)) {
    // 第一个gridView
    case 0:
      GridHolder gridHolder;
      if (convertView == null) {
        gridHolder = new GridHolder();
        convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
        gridHolder.gridView = (NoneScrollGridView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        convertView.setTag(gridHolder);
      } else {
        gridHolder = (GridHolder) convertView.getTag();
      }
      // A new GridAdapter is made on every bind, so a recycled grid row still shows the current
      // grid items; item clicks on the grid are cleared.
      GridAdapter adapter = new GridAdapter(context, gridItems);
      gridHolder.gridView.setAdapter(adapter);
      gridHolder.gridView.setOnItemClickListener(null);
      return convertView;

    case 1:
      RecommendItemHolder holder;
      if (convertView == null) {
        holder = new RecommendItemHolder();
        convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);

        holder.imageView = (GsdNetworkImageView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        holder.divider = convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        holder.titleView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        holder.authorView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        holder.dateView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        holder.countView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        holder.floorView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        convertView.setTag(holder);
      } else {
        holder = (RecommendItemHolder) convertView.getTag();
      }

      // Row 1 maps to element 0.
      NoticeInfo data = (NoticeInfo) getItem(position - 1);

      // Only the first list row shows the floor view; both branches set visibility, so a recycled
      // row does not keep the state of the row it last showed.
      if (position == 1) {
        holder.floorView.setVisibility(View.VISIBLE);
      } else {
        holder.floorView.setVisibility(View.GONE);
      }

      // Set in both branches for the same reason: a recycled row must not keep the previous item's
      // divider.
      if (data.checked) {
        holder.divider.setVisibility(View.VISIBLE);
      } else {
        holder.divider.setVisibility(View.GONE);
      }

      // Fields are shown as mapped here: title as the image url, id as the title text, icon as the
      // author, url as the date.
      holder.imageView.setTopicDetailImageUrl(data.title);
      holder.titleView.setText(data.id);
      holder.authorView.setText(data.icon);
      holder.dateView.setText(data.url);
      // The description is shown with a fixed suffix string appended.
      holder.countView.setText(data.description + MR.getStringByName(context, NPStringFog.decode("")));
      return convertView;
    }
    // Reached only for a view type that getItemViewType never returns.
    return convertView;
  }

  final class GridHolder {

    NoneScrollGridView gridView;

  }

  final class RecommendItemHolder {

    GsdNetworkImageView imageView;

    View divider;

    TextView titleView;

    TextView authorView;

    TextView dateView;

    TextView countView;

    TextView floorView;
  }

}
