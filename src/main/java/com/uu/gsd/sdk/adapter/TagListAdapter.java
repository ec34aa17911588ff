/*
 * Shows a list of ProfileInfo tags. Each row has a title drawn on a rounded colored badge, a
 * subtitle in the same color and a formatted count. The layout, view ids, colors and count format
 * are looked up by name through MR, and inflated rows are reused through a TagViewHolder tag.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ProfileInfo;

import java.util.List;

import obfuse.NPStringFog;

public final class TagListAdapter extends BaseAdapter {

    private Context context;

    private List items;

    /**
     * Holds the three text views of one row so that a recycled row skips the id lookups.
     */
    private static final class TagViewHolder {

        TextView title;

        TextView subtitle;

        TextView count;
    }

    public TagListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        if (this.items == null) {
            return 0;
        } else {
            return this.items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder tagViewHolder;
        if (convertView == null) {
            tagViewHolder = new TagViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
            tagViewHolder.title = (TextView) convertView.findViewById(MR.getIdByIdName(context,
                    NPStringFog.decode("")));
            tagViewHolder.subtitle = (TextView) convertView.findViewById(MR.getIdByIdName(context,
                    NPStringFog.decode("")));
            tagViewHolder.count = (TextView) MR.getViewByIdName(context,convertView,
                    NPStringFog.decode(""));
            convertView.setTag(tagViewHolder);
        } else {
            tagViewHolder = (TagViewHolder) convertView.getTag();
        }
        // The subtitle color is reset on every bind because a recycled row may still carry the
        // color of an earlier item that had a signature.
        tagViewHolder.subtitle.setTextColor(Color.parseColor(NPStringFog.decode("")));
        ProfileInfo item = (ProfileInfo) getItem(position);
        // bg
        float[] outerRadian = new float[] { 40, 40, 40, 40, 40, 40, 40, 40 };
        float[] interRadian = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        // Each of the four corners gets x and y radii of 40 from outerRadian. interRadian is
        // ignored because the inset is null, so the badge is a filled rounded rectangle.
        RoundRectShape rr = new RoundRectShape(outerRadian, null,
                interRadian);
        ShapeDrawable bg = new ShapeDrawable(rr);
        bg.getPaint().setAntiAlias(true);
        bg.getPaint().setStyle(Paint.Style.FILL);
        int bgcolor = Color.parseColor(NPStringFog.decode(""));
        // A non-empty signature is parsed as the color for both the badge and the subtitle, and
        // Color.parseColor throws IllegalArgumentException when it is not a valid color string.
        if (!TextUtils.isEmpty(item.signature)) {
            bgcolor = Color.parseColor(item.signature);
            tagViewHolder.subtitle.setTextColor(bgcolor);
        }
        bg.getPaint().setColor(bgcolor);
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tagViewHolder.title.setBackground(bg);
        } else {
            tagViewHolder.title.setBackgroundDrawable(bg);
        }
        tagViewHolder.subtitle.setText(item.avatar);
        tagViewHolder.title.setText(item.nickname);
        tagViewHolder.count.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), item.role));
        return convertView;
    }
}
