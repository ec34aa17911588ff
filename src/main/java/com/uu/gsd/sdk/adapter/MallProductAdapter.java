/*
 * Lists up to two rows for a shop screen: a grid of products and a grid of recommended products,
 * each present only when its list has entries. getItemViewType turns the emptiness of the two
 * lists into a bit mask and maps a position to type 0 (products) or type 1 (recommendations).
 * getItem and getView use that type to pick the list. Each grid gets its own
 * MallProductGridAdapter, created once and refilled after that, and grid taps reach
 * OnProductClickListener through FirstGridItemClickListener or SecondGridItemClickListener.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.MallProduct;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.util.List;

import obfuse.NPStringFog;

public final class MallProductAdapter extends BaseAdapter
{

    /**
     * Package-visible so the grid item click listeners can index into these lists at tap time.
     */
    List productList;
    List recommendList;

    final class GridViewHolder {

        NoneScrollGridView gridView;

        public GridViewHolder() {

        }

    }

    /**
     * Holds the mask last computed by getItemViewType: bit 0x01 means products are present and
     * 0x08 means recommendations are present. getViewTypeCount reads it.
     */
    private int itemTypeMask = 0;
    private MallProductGridAdapter productGridAdapter;
    private MallProductGridAdapter recommendGridAdapter;
    /**
     * Package-visible so the grid click listeners can call it; it may be null, which they check.
     */
    OnProductClickListener listener;

    public final void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }
    private Context context2;
    public MallProductAdapter(List productList, List recommendList, Context context) {
        this.productList = productList;
        this.recommendList = recommendList;
        this.context2 = context;
    }

    @Override
    public final int getCount() {
        // Each non-empty list adds one row, so the count is 0, 1 or 2.
        int count = 0;
        if (productList != null && productList.size() > 0) {
            count = 1;
        }
        if (recommendList != null && recommendList.size() > 0) {
            count++;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        Object result = null;
        // When both lists have entries, position 0 is products and position 1 is recommendations.
        // When only one list has entries, its single row is at position 0.
        if (getItemViewType(position) == 0) {
            result = productList;
        }else if (getItemViewType(position) == 1) {
            result = recommendList;
        }
        return result;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Recomputed on every call so the mapping follows the current sizes of the lists.
        itemTypeMask = 0;
        if (productList != null && productList.size() > 0) {
            itemTypeMask |= 0x01;
        }
        if (recommendList != null && recommendList.size() > 0) {
            itemTypeMask |= 0x08;
        }
        int type = 0;
        // Example: both lists non-empty gives 0x01 | 0x08 = 0x09, so position 0 maps to type 0 and
        // position 1 to type 1. Only recommendations gives 0x08 and type 1 at every position. A
        // mask of 0 matches no case and leaves type 0.
        switch (itemTypeMask) {
        case 0x01:
            break;
        case 0x08:
            type = 1;
            break;
        case 0x09:
            if (position != 0) {
                type = 1;
            }
            break;
        }
        return type;
    }

    @Override
    public final int getViewTypeCount() {

        // Depends on the mask from the latest getItemViewType call. Before any such call the mask
        // is 0, and the default returns 2.
        switch (itemTypeMask) {
        case 0x01:
            return 1;
        case 0x08:
            return 1;
        case 0x09:
            return 2;
        default:
            return  2;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        switch (type) {
        case 0:
            GridViewHolder holder = null;
            if (convertView == null) {
                holder = new GridViewHolder();
                view = LayoutInflater.from(context2).inflate(MR.getIdByLayoutName(context2, NPStringFog.decode("")), null);
                holder.gridView = (NoneScrollGridView) view.findViewById(MR.getIdByIdName(context2, NPStringFog.decode("")));
                view.setTag(holder);
                // Landscape switches the grid to three columns, but only when the row is first
                // inflated.
                if (SdkSession.getInstance().isLandscape()) {
                    holder.gridView.setNumColumns(3);
                }
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            // The grid adapter is created on the first bind and attached to that row's grid. Later
            // binds only refill it and call notifyDataSetChanged, without setting it on a grid
            // again.
            if (productGridAdapter == null) {
                productGridAdapter = new MallProductGridAdapter(context2,MR.getIdByLayoutName(context2, NPStringFog.decode("")));
                productGridAdapter.setItems((List) getItem(position));
                holder.gridView.setAdapter(productGridAdapter);

            }else {
                productGridAdapter.setItems((List) getItem(position));
                productGridAdapter.notifyDataSetChanged();
            }
            // A new listener object is set on each bind, and it reads productList when tapped.
            holder.gridView.setOnItemClickListener(new FirstGridItemClickListener(this));
            break;
        case 1:
            GridViewHolder holder2 = null;
            if (convertView == null) {
                holder2 = new GridViewHolder();
                view = LayoutInflater.from(context2).inflate(MR.getIdByLayoutName(context2, NPStringFog.decode("")), null);
                holder2.gridView = (NoneScrollGridView) view.findViewById(MR.getIdByIdName(context2, NPStringFog.decode("")));
                if (SdkSession.getInstance().isLandscape()) {
                    holder2.gridView.setNumColumns(3);
                }
                view.setTag(holder2);
            } else {
                holder2 = (GridViewHolder) convertView.getTag();
            }
            if (recommendGridAdapter == null) {
                // Follows the same pattern as the product grid, with a separate adapter instance
                // so the two grids keep separate item lists.
                recommendGridAdapter = new MallProductGridAdapter(context2,MR.getIdByLayoutName(context2, NPStringFog.decode("")));
                recommendGridAdapter.setItems((List) getItem(position));
                holder2.gridView.setAdapter(recommendGridAdapter);
            }else {
                recommendGridAdapter.setItems((List) getItem(position));
                recommendGridAdapter.notifyDataSetChanged();
            }

            // Taps here index recommendList.
            holder2.gridView.setOnItemClickListener(new SecondGridItemClickListener(this));
            break;
        default:
            break;
        }
        return view;
    }

    /**
     * Implemented by the caller to receive the MallProduct tapped in either grid.
     */
    public interface OnProductClickListener {
        public void onProductClick(MallProduct product);
    }

    

}
