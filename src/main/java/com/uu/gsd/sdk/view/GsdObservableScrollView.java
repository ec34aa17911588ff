/*
 * A ScrollView that passes each change in its vertical scroll offset to one optional listener.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GsdObservableScrollView extends ScrollView {
    /**
     * 滚动事件监听
     */
    public interface OnScrollListener {
        /**
         * 滚动位置
         * 
         * @param scrollY
         */
        void onScrollY(int scrollY);
    }

    private OnScrollListener l = null;

    public GsdObservableScrollView(Context context) {
        super(context);
    }

    public GsdObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        l = listener;
    }

    /**
     * ScrollView calls this whenever the position moves; only the new top offset t is forwarded.
     * The parameter l hides the listener field, hence this.l. Nothing is sent while no listener is
     * set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.l != null) {
            this.l.onScrollY(t);
        }
    }

}
