/*
 * Lists DownloadItem entries, each row with a title, text, a status, a dot view and two buttons.
 * The item's width field picks the status and its height field picks whether the dot shows. The
 * one width value drives three separate switches: whether the action row and divider show, which
 * status string is used and which status colour. Rows are recycled through a holder kept in the
 * view's tag. The holder also keeps a reference to this adapter, and the two button listeners are
 * built with the holder and the position.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.DownloadItem;
import com.uu.gsd.sdk.listener.GsdEvaluationListener;

import java.util.List;

import obfuse.NPStringFog;

public final class EvaluaAdapter extends BaseAdapter {
    /**
     * Set through setEvaluationListener; package-visible and null until then.
     */
    GsdEvaluationListener listener;
    private Context context;
    private LayoutInflater inflater;
    private List items;

    public EvaluaAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // The list must not be null here, although getView tolerates a short or empty list.
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        EvaluaHolder viewHolder;
        View itemView;
        if (view == null) {
            EvaluaHolder newHolder = new EvaluaHolder();
            itemView = this.inflater.inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), null);
            newHolder.titleView = (TextView) MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            newHolder.statusView = (TextView) MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            newHolder.contentView = (TextView) MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            newHolder.evaluateButton = (TextView) MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            newHolder.deleteButton = (TextView) MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            newHolder.actionLayout = (LinearLayout) MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            newHolder.dotView = MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            newHolder.divider = MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            // Starts hidden; each bind with an item then sets it again from the status.
            newHolder.divider.setVisibility(View.GONE);
            itemView.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            viewHolder = (EvaluaHolder) view.getTag();
            itemView = view;
        }
        // A missing list, an empty list or a position past the end gives null, and the row is then
        // returned without binding anything.
        DownloadItem downloadItem = (this.items == null || this.items.size() <= 0 || i >= this.items.size()) ? null : (DownloadItem) this.items.get(i);
        if (downloadItem != null) {
            // The action row is only shown for status 3
            switch (downloadItem.width) {
                // Statuses 1, 2 and 4 and every unknown value hide the action row and the divider
                // alike. For example, width 3 shows both and width 7 hides both.
                case 1:
                    viewHolder.actionLayout.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.actionLayout.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.actionLayout.setVisibility(View.VISIBLE);
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    viewHolder.actionLayout.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.actionLayout.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    break;
            }
            // A height of 0 shows the dot. Any other value hides it as INVISIBLE, which keeps its
            // space so the row's layout does not shift.
            if (downloadItem.height == 0) {
                viewHolder.dotView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dotView.setVisibility(View.INVISIBLE);
            }
            // The title string resource is a format and receives the item's title as its argument.
            viewHolder.titleView.setText(String.format(MR.getStringByName(this.context, NPStringFog.decode("")), downloadItem.title));
            viewHolder.contentView.setText(downloadItem.url);
            TextView textView = viewHolder.statusView;
            Context context = this.context;
            String decode;
            // Each known status from 1 to 4 has its own text, and any other width falls back to
            // one default text.
            switch (downloadItem.width) {
                case 1:
                    decode = MR.getStringByName(context, NPStringFog.decode(""));
                    break;
                case 2:
                    decode = MR.getStringByName(context, NPStringFog.decode(""));
                    break;
                case 3:
                    decode = MR.getStringByName(context, NPStringFog.decode(""));
                    break;
                case 4:
                    decode = MR.getStringByName(context, NPStringFog.decode(""));
                    break;
                default:
                    decode = MR.getStringByName(context, NPStringFog.decode(""));
                    break;
            }
            textView.setText(decode);
            TextView textView2 = viewHolder.statusView;
            Context context2 = this.context;
            int colorByName;
            // Colours follow the same cases as the text, so a status's text and colour change
            // together.
            switch (downloadItem.width) {
                case 1:
                    colorByName = MR.getColorByName(context2, NPStringFog.decode(""));
                    break;
                case 2:
                    colorByName = MR.getColorByName(context2, NPStringFog.decode(""));
                    break;
                case 3:
                    colorByName = MR.getColorByName(context2, NPStringFog.decode(""));
                    break;
                case 4:
                    colorByName = MR.getColorByName(context2, NPStringFog.decode(""));
                    break;
                default:
                    colorByName = MR.getColorByName(context2, NPStringFog.decode(""));
                    break;
            }
            textView2.setTextColor(colorByName);
            // Listeners are replaced on each bind so they carry the current position; they are set
            // even when the action row is hidden.
            viewHolder.evaluateButton.setOnClickListener(new EvaluaOneClickListener(viewHolder, i));
            viewHolder.deleteButton.setOnClickListener(new EvaluaTwoClickListener(viewHolder, i));
        }
        return itemView;
    }

    public final void setEvaluationListener(GsdEvaluationListener gsdEvaluationListener) {
        this.listener = gsdEvaluationListener;
    }

    final class EvaluaHolder {
        /**
         * Gives listeners that hold the holder a way back to the adapter.
         */
        final EvaluaAdapter adapter = EvaluaAdapter.this;
        TextView titleView;
        TextView statusView;
        TextView contentView;
        TextView evaluateButton;
        TextView deleteButton;
        LinearLayout actionLayout;
        View dotView;
        View divider;

        EvaluaHolder() {
        }
    }
}
