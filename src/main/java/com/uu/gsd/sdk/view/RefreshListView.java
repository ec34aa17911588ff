/*
 * ListView with a pull-to-refresh header and a load-more footer. Unlike the grid version, the
 * header is added as a real header view, its indicator is a TwoBallRotationProgressBar, and
 * releasing past the threshold calls the refresh listener's onLoad. ListFooterScrollListener first
 * forwards to the optional viewScrollListener. It then adds the footer view and calls onLoad once
 * at the end of the list, and finally forwards to customScrollListener. reset() removes the footer
 * and re-arms loading, and the addHeaderView/addFooterView overrides keep headerCount in step for
 * the end-of-list check.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public class RefreshListView extends ListView {
    private boolean loadable = true;
    private boolean lastPage = false;
    /**
     * Counts non-null header views plus the first footer added; starts at 1, so it is 2 once
     * initView adds the refresh header.
     */
    private int headerCount = 1;

    private int startY;
    private int state;
    private boolean dragging;
    private int headerHeight;

    private LayoutInflater inflater;

    // loadListener
    private RefreshGridView.FooterLoadListener footerLoadListener;
    // refresh listener
    private RefreshGridView.FooterLoadListener refreshListener;

    private boolean readyToRefresh;

    static final int RELEASE_To_REFRESH = 0; // 释放开始刷新
    static final int PULL_To_REFRESH = 1; // 下拉中
    static final int REFRESHING = 2; // 正在刷新...
    static final int DONE = 3;
    static final int LOADING = 4;

    private RotateAnimation flipAnimation;
    private RotateAnimation reverseAnimation;
    private TwoBallRotationProgressBar progressBar;

    private LinearLayout header;
    private View footer;
    /**
     * onTouchEvent does nothing of its own while false; setOnRefreshListener or setPullRefreshable
     * turn it on.
     */
    private boolean pullEnabled;
    /**
     * Makes sure only the first footer add raises headerCount, however many times the footer is
     * re-added after reset.
     */
    private boolean footerAdded = false;

    public RefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (isInEditMode()) { // skip setup in the layout editor preview
            return;
        }

        // A transparent cache hint stops the list from drawing a solid colour behind rows while
        // scrolling.
        int transparent = context.getResources().getColor(
                android.R.color.transparent);
        setCacheColorHint(transparent);

        inflater = LayoutInflater.from(context);
        header = (LinearLayout) inflater.inflate(MR.getIdByLayoutName(context,
                NPStringFog.decode("")), null);

        footer = inflater.inflate(MR.getIdByLayoutName(context,
                NPStringFog.decode("")), null);

        progressBar = (TwoBallRotationProgressBar) header
                .findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;

        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(childWidthSpec, childHeightSpec);

        headerHeight = header.getMeasuredHeight();

        // Hidden with negative top padding equal to its measured height, as in RefreshGridView.
        header.setPadding(0, -1 * headerHeight, 0, 0);
        header.invalidate();
        // This goes through the overridden addHeaderView, so headerCount rises to 2; the header
        // row can't be selected.
        addHeaderView(header, null, false);


        flipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        state = DONE;
        pullEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullEnabled) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Uses the list's own first visible position rather than a value fed in from
                // outside.
                if (!dragging && getFirstVisiblePosition() == 0) {
                    dragging = true;
                    startY = (int) event.getY();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (state != REFRESHING && state != LOADING) {
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        updateHeaderState();
                    }

                    if (state == RELEASE_To_REFRESH) {
                        state = REFRESHING;
                        updateHeaderState();
                        // Unlike the grid, the refresh listener's onLoad is called here. lastPage
                        // is cleared first so footer loading can resume after the refresh.
                        if (refreshListener != null) {
                            lastPage = false;
                            refreshListener.onLoad();
                        }
                    }
                }
                dragging = false;
                readyToRefresh = false;
                break;

            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                if (!dragging && getFirstVisiblePosition() == 0) {
                    dragging = true;
                    startY = tempY;
                }

                // 未在刷新或加载中
                if (state != REFRESHING && dragging && state != LOADING) {
                    // can down
                    if (state == RELEASE_To_REFRESH) {
                        setSelection(0);

                        // Same one-third resistance thresholds as the grid: with a 60 px header,
                        // 180 px of travel reaches release.
                        if (((tempY - startY) / 3 < headerHeight)
                                && (tempY - startY) > 0) {

                            state = PULL_To_REFRESH;
                            updateHeaderState();
                        } else if (tempY - startY <= 0) {
                            state = DONE;
                            updateHeaderState();
                        }
                    }

                    if (state == PULL_To_REFRESH) {
                        setSelection(0);
                        if ((tempY - startY) / 3 >= headerHeight) {
                            state = RELEASE_To_REFRESH;
                            readyToRefresh = true;
                            updateHeaderState();
                        } else if (tempY - startY <= 0) {
                            state = DONE;
                            updateHeaderState();
                        }

                    }

                    // can pull
                    if (state == DONE) {
                        if (tempY - startY > 0) {
                            state = PULL_To_REFRESH;
                            updateHeaderState();
                        }
                    }

                    // Padding follows a third of the travel, e.g. 90 px on a 60 px header gives
                    // -30.
                    if (state == PULL_To_REFRESH) {
                        header.setPadding(0, -1 * headerHeight
                                + (tempY - startY) / 3, 0, 0);
                    }

                    if (state == RELEASE_To_REFRESH) {
                        header.setPadding(0, (tempY - startY) / 3
                                - headerHeight, 0, 0);
                    }
                }

                break;
            default:
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Only the padding and the two-ball rotation change with state here. Rotation stops while
     * pulling or ready to release, and runs while refreshing and in DONE.
     */
    public void updateHeaderState() {
        switch (state) {
        case RELEASE_To_REFRESH:
            progressBar.stopRotation();
            break;
        case PULL_To_REFRESH:
            if (readyToRefresh) {
                readyToRefresh = false;
            }
            progressBar.stopRotation();
            break;
        case REFRESHING:
            header.setPadding(0, 0, 0, 0);
            progressBar.startRotation();
            break;
        case DONE:
            header.setPadding(0, -1 * headerHeight, 0, 0);
            progressBar.startRotation();
            break;
        }
    }

    /**
     * A non-null listener enables pulling; null disables it and resets the header and footer.
     */
    public void setOnRefreshListener(RefreshGridView.FooterLoadListener listener) {
        refreshListener = listener;
        if (refreshListener == null) {
            pullEnabled = false;
            reset();
        } else {
            pullEnabled = true;
        }
        lastPage = false;
    }

    /**
     * Receives every scroll callback forwarded by ListFooterScrollListener, so it is only called
     * once setOnFooterLoadListener has installed that listener.
     */
    private AbsListView.OnScrollListener customScrollListener;

    public void setCustomOnScrollListener(AbsListView.OnScrollListener listener) {
        customScrollListener = listener;
    }

    public void setOnFooterLoadListener(RefreshGridView.FooterLoadListener l) {
        footerLoadListener = l;
        // Replaces any existing scroll listener; other observers should use
        // setCustomOnScrollListener or setOnViewScrollListener instead.
        setOnScrollListener(new ListFooterScrollListener());
    }

    final class ListFooterScrollListener implements OnScrollListener {
        private RefreshListView list = RefreshListView.this;

        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            if (list.viewScrollListener != null) {
                list.viewScrollListener.onViewScroll(view, firstVisibleItem);
            }
            // totalItemCount includes header and footer rows. With the refresh header, headerCount
            // is 2, so 10 data rows give a total of 11, and loading fires when position 10 is
            // visible.
            if (list.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount
                    > list.headerCount && list.state == DONE &&
                    !list.lastPage && list.loadable) {
                list.loadable = false;
                // The one-argument addFooterView reaches the override below, which raises
                // headerCount on the first add only.
                list.addFooterView(list.footer);
                list.footerLoadListener.onLoad();
            }

            if (customScrollListener != null) {
                customScrollListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            if (customScrollListener != null) {
                customScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    /**
     * Re-arms footer loading, hides the header by going to DONE, and removes the footer if any
     * footer view is attached.
     */
    public final void reset() {
        loadable = true;
        state = DONE;
        updateHeaderState();
        if (getFooterViewsCount() > 0){
            removeFooterView(footer);
        }
    }

    /**
     * true is treated like setLoadLastPage() and also resets; false only clears the flag, leaving
     * the state and footer as they are.
     */
    public void setLoadLastPage(boolean lastPage) {
        if (lastPage) {
            setLoadLastPage();
        } else {
            this.lastPage = false;
        }
    }

    public void setLoadLastPage() {
        lastPage = true;
        reset();
    }

    /**
     * Toggles pull handling directly, without checking whether a refresh listener is set.
     */
    public void setPullRefreshable(boolean pullRefreshable) {
        pullEnabled = pullRefreshable;
    }

    /**
     * A new adapter clears lastPage so end-of-list loading can fire again.
     */
    public void setAdapter(BaseAdapter adapter) {
        lastPage = false;
        super.setAdapter(adapter);
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        if (v != null && !footerAdded) {
            headerCount++;
            footerAdded = true;
        }
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        if (v != null) {
            headerCount++;
        }
    }

    public void setOnViewScrollListener(
            ViewScrollListener viewScrollListener) {
        this.viewScrollListener = viewScrollListener;
    }
    private ViewScrollListener viewScrollListener;

    public interface ViewScrollListener{
        public void onViewScroll(AbsListView view, int firstVisibleItem);
    }

    @Override
    protected void onDetachedFromWindow() {
        progressBar.stopRotation();
        super.onDetachedFromWindow();
    }
}
