/*
 * Base BaseAdapter that keeps a list of rows, inflates one layout per row and leaves filling each
 * row to subclasses through bindView. getView reuses recycled views through an ItemViewHolder
 * stored as their tag. That holder caches view lookups by id, so repeated binds skip findViewById.
 * Each item mutator calls notifyDataSetChanged so attached lists redraw.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uu.gsd.sdk.MR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SimpleListAdapter extends BaseAdapter {

    public Context context;

    /**
     * 集合数据
     */
    private List items;

    /**
     * 布局ID
     */
    private int layoutId;

    /**
     * 初始化
     */
    public SimpleListAdapter(Context context, String layoutName) {
        this(context, MR.getIdByLayoutName(context, layoutName));
    }

    /**
     * 初始化
     */
    public SimpleListAdapter(Context context, int layoutId) {
        this.context = context;
        this.items = new ArrayList();
        this.layoutId = layoutId;
    }

    /**
     * 导入数据
     */
    public final void setItems(List items) {
        // The list is stored by reference, so later changes the caller makes show up here. Pass a
        // non-null list, because getCount calls size on it.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public final void addItems(List items) {
        // addItems and clearItems change the list in place, so the list handed to setItems must be
        // mutable.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 清空列表
     */
    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public final List getItems() {
        return items;
    }

    /**
     * 获取总数
     */
    public int getCount() {
        return items.size();
    }

    /**
     * 获取行数据
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取行ID
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取列表项视图
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row already carries the holder made when it was inflated, so its cached
            // views are reused.
            viewHolder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, layoutId, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        bindView(viewHolder, this.items.get(position), position);
        return convertView;
    }

    /**
     * 绑定数据到View holder
     */
    public abstract void bindView(ItemViewHolder viewHolder, Object data, int index);

	public class ItemViewHolder {

		private SimpleListAdapter parent;

		private View root;

		private HashMap views;

		public ItemViewHolder(View root) {
			this.parent = SimpleListAdapter.this;
			this.views = new HashMap();
			this.root = root;
		}

		/**
		 * Lookups are cached per holder, including null results, so each id is searched in the row
		 * only once.
		 */
		public final View findView(int rowId) {
			View view;
			if (views.containsKey(rowId)) {
				view = (View) views.get(rowId);
			} else {
				view = root.findViewById(rowId);
				views.put(rowId, view);
			}
			return view;
		}

		public final View findViewByName(String nameId) {
			return findView(MR.getIdByIdName(parent.context, nameId));
		}
	}
}
