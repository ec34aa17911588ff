/*
 * GridView with a pull-to-refresh header and a load-more footer. initView inflates and measures
 * the header, then hides it with a negative top padding equal to its height. onTouchEvent runs a
 * state machine (DONE, PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING) in which the header
 * padding follows one third of the finger's travel, and updateHeaderState turns each state into
 * arrow, progress and text visuals. The scroll listener installed by setOnFooterLoadListerner
 * shows the footer and calls onLoad once at the end of the grid. After that, reset() has to re-arm
 * loading.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.keyboard.KeyboardAudioDeleteListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import obfuse.NPStringFog;

public class RefreshGridView extends GridView {
    /**
     * Cleared when a footer load fires and set again only by reset(), so each reach of the end
     * triggers at most one onLoad until reset runs.
     */
    private boolean loadable = true;
    /**
     * While true the footer load never fires; setLoadLastPage sets it, setOnRefreshListener and a
     * release-to-refresh with a listener clear it.
     */
    private boolean lastPage = false;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView timeText;
    private LinearLayout header;
    private View footer;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseAnimation;

    /**
     * Y coordinate where the current drag began tracking; every pull distance in onTouchEvent is
     * measured from here.
     */
    private int startY;
    /**
     * Written by FooterScrollListener or setFirstVisibleItem; a drag only starts tracking while
     * this is 0, so pulls begin only at the top.
     */
    private int firstVisibleItem;
    /**
     * Holds one of the state constants below; it starts as DONE and is what updateHeaderState
     * switches on.
     */
    private int state;
    private boolean dragging;
    private int headerWidth;
    /**
     * Measured header height; used as the hidden offset (negative top padding) and as the
     * one-third-distance threshold for release.
     */
    private int headerHeight;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Touch handling in onTouchEvent runs only while true; it starts false and only
     * setOnRefreshListener turns it on.
     */
    private boolean enabled;

    // loadListerner
    private FooterLoadListener footerLoadListener;
    // refresh listener
    private KeyboardAudioDeleteListener refreshListener;

    static final int RELEASE_To_REFRESH = 0; // 释放开始刷新
    static final int PULL_To_REFRESH = 1; // 下拉中
    static final int REFRESHING = 2; // 正在刷新...
    static final int DONE = 3;
    static final int LOADING = 4;

    /**
     * Set on entering RELEASE_To_REFRESH so that a later return to PULL_To_REFRESH plays the
     * reverse arrow animation once; cleared on ACTION_UP.
     */
    private boolean readyToRefresh;

    public RefreshGridView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public RefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Must run from both constructors before any touch or adapter call, since every other method
     * uses the views and animations set up here.
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        header = (LinearLayout) inflater.inflate(
                MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
        footer = inflater.inflate(MR.getIdByLayoutName(context,
                NPStringFog.decode("")), null);
        footer.setVisibility(View.GONE);

        arrowImage = (ImageView) header
                .findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        progressBar = (ProgressBar) header
                .findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        statusText = (TextView) header.findViewById(MR.getIdByIdName(context,
                NPStringFog.decode("")));
        timeText = (TextView) header.findViewById(MR.getIdByIdName(context,
                NPStringFog.decode("")));

        // The header has not been laid out yet, so it is measured by hand here to learn its
        // natural height.
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;

        // A positive layout height is used exactly; otherwise the height spec is UNSPECIFIED so
        // the header reports its full content height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(childWidthSpec, childHeightSpec);

        headerHeight = header.getMeasuredHeight();
        headerWidth = header.getMeasuredWidth();
        // A top padding of minus the height pushes the content out of view, e.g. a 60 px header
        // gets padding -60.
        header.setPadding(0, -1 * headerHeight, 0, 0);
        header.invalidate();
        Log.v(NPStringFog.decode(""), NPStringFog.decode("") + headerWidth + NPStringFog.decode("")
                + headerHeight);

        // Arrow flips 0 to -180 degrees about its centre in 250 ms; fillAfter keeps it flipped.
        // reverseAnimation turns it back in 200 ms.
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
        enabled = false; // Default disable pull to refresh
    }

    // interface
    public interface FooterLoadListener {
        public void onLoad();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Tracking starts only at the top of the grid and only once per gesture.
                if (firstVisibleItem == 0 && !dragging) {
                    dragging = true;
                    startY = (int) event.getY();
                    Log.v(NPStringFog.decode(""), "");
                }

                break;

            case MotionEvent.ACTION_UP:

                // A gesture released during a refresh changes nothing. Released in PULL_To_REFRESH
                // it falls back to DONE and the header hides; released in RELEASE_To_REFRESH it
                // goes to REFRESHING with the header fully shown.
                if (state != REFRESHING && state != LOADING) {
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        updateHeaderState();
                        Log.v(NPStringFog.decode(""), "");
                    }

                    if (state == RELEASE_To_REFRESH) {
                        state = REFRESHING;
                        updateHeaderState();
                        // With a refresh listener present, starting a refresh clears lastPage so
                        // footer loading can resume.
                        if (refreshListener != null) {
                            lastPage = false;
                        }
                        Log.v(NPStringFog.decode(""), "");

                    }
                }

                // Clearing both flags ends the gesture, so the next one needs a fresh start point.
                dragging = false;
                readyToRefresh = false;

                break;

            case MotionEvent.ACTION_MOVE:

                int tempY = (int) event.getY();
                // start tracking if ACTION_DOWN was missed
                if (!dragging && firstVisibleItem == 0) {
                    Log.v(NPStringFog.decode(""), "");

                    dragging = true;
                    startY = tempY;
                }

                // not REFRESHING or LOADING
                if (state != REFRESHING && dragging && state != LOADING) {
                    // can down
                    if (state == RELEASE_To_REFRESH) {
                        setSelection(0);

                        // Pull distance is divided by 3 as resistance. With a 60 px header the
                        // release state needs 180 px of travel; dropping back under that (but
                        // still below the start) returns to PULL_To_REFRESH, and reaching the
                        // start or above returns to DONE.
                        if (((tempY - startY) / 3 < headerHeight)
                                && (tempY - startY) > 0) {

                            state = PULL_To_REFRESH;
                            updateHeaderState();
                            Log.v(NPStringFog.decode(""), "");
                        } else if (tempY - startY <= 0) {
                            state = DONE;
                            updateHeaderState();
                            Log.v(NPStringFog.decode(""), "");
                        }
                    }

                    // This runs after the RELEASE check on purpose: a state that just fell back to
                    // PULL_To_REFRESH is re-checked in the same event.
                    if (state == PULL_To_REFRESH) {
                        setSelection(0);
                        if ((tempY - startY) / 3 >= headerHeight) {
                            state = RELEASE_To_REFRESH;
                            readyToRefresh = true;
                            updateHeaderState();
                            Log.v(NPStringFog.decode(""), "");
                        } else if (tempY - startY <= 0) {
                            state = DONE;
                            updateHeaderState();
                            Log.v(NPStringFog.decode(""), "");
                        }

                    }

                    // can pull
                    if (state == DONE) {
                        // From DONE, any downward travel below the start point begins a pull.
                        if (tempY - startY > 0) {
                            state = PULL_To_REFRESH;
                            updateHeaderState();
                        }
                    }

                    if (state == PULL_To_REFRESH) {
                        // Padding tracks the finger. With a 60 px header and 90 px of travel, -60
                        // + 30 gives -30, so half the header shows.
                        header.setPadding(0, -1 * headerHeight
                                + (tempY - startY) / 3, 0, 0);
                    }

                    if (state == RELEASE_To_REFRESH) {
                        // Past the threshold the padding goes positive and pushes the header
                        // further down, e.g. 240 px of travel gives 80 - 60 = 20.
                        header.setPadding(0, (tempY - startY) / 3
                                - headerHeight, 0, 0);
                    }
                }

                break;
            default:
                break;
            }
        }
        // Every event still reaches GridView, so normal scrolling and clicks keep working
        // alongside the pull.
        return super.onTouchEvent(event);
    }

    /**
     * Called after every state change. REFRESHING pins the header fully open (padding 0) and DONE
     * hides it again; the pull states leave the padding to onTouchEvent.
     */
    private void updateHeaderState() {
        switch (state) {
        case RELEASE_To_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipAnimation);
            statusText.setText(MR.getStringByName(context,
                    NPStringFog.decode("")));
            Log.v(NPStringFog.decode(""), "");
            break;

        case PULL_To_REFRESH:
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.VISIBLE);
            // The reverse animation plays only when coming back from RELEASE_To_REFRESH; entering
            // from DONE leaves the arrow unrotated.
            if (readyToRefresh) {
                readyToRefresh = false;
                arrowImage.clearAnimation();
                arrowImage.startAnimation(reverseAnimation);
            }
            statusText.setText(MR.getStringByName(context,
                    NPStringFog.decode("")));
            Log.v(NPStringFog.decode(""), "");
            break;

        case REFRESHING:

            header.setPadding(0, 0, 0, 0);

            progressBar.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            statusText.setText(MR.getStringByName(context,
                    NPStringFog.decode("")));
            timeText.setVisibility(View.VISIBLE);
            Log.v(NPStringFog.decode(""), "");
            break;

        case DONE:
            header.setPadding(0, -1 * headerHeight, 0, 0);

            progressBar.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            // DONE also resets the arrow drawable, since the flip animations were left applied
            // with fillAfter.
            arrowImage.setImageResource(MR.getIdByDrawableName(context,
                    NPStringFog.decode("")));
            statusText.setText(MR.getStringByName(context,
                    NPStringFog.decode("")));
            timeText.setVisibility(View.VISIBLE);
            Log.v(NPStringFog.decode(""), "");
            break;
        }
    }

    /**
     * A null listener turns pulling off and resets the header and footer; a non-null one turns
     * pulling on.
     */
    public void setOnRefreshListener(KeyboardAudioDeleteListener listener) {
        refreshListener = listener;
        if (refreshListener == null) {
            enabled = false;
            reset();
        } else {
            enabled = true;
        }
        lastPage = false;
    }

    /**
     * Marks the data as exhausted so the footer load stops, then resets the header state and hides
     * the footer.
     */
    public void setLoadLastPage() {
        lastPage = true;
        reset();
    }

    /**
     * Sets loadable back to true so the next end-of-grid scroll can fire onLoad again, puts the
     * state to DONE, stamps the time text and hides the footer.
     */
    private void reset() {
        loadable = true;
        state = DONE;
        timeText.setText(MR.getStringByName(context,
                NPStringFog.decode("")) + formatDate(new Date()));
        updateHeaderState();
        footer.setVisibility(View.GONE);
    }

    private static String formatDate(Date d) {
        // A new formatter on each call, using the default locale and the applied pattern.
        SimpleDateFormat formater = new SimpleDateFormat();
        formater.applyPattern(NPStringFog.decode(""));
        return formater.format(d);
    }

    /**
     * Only calls whose argument's static type is BaseAdapter reach this overload; they stamp the
     * time text before handing the adapter to GridView.
     */
    public void setAdapter(BaseAdapter adapter) {
        timeText.setText(MR.getStringByName(context,
                NPStringFog.decode("")) + formatDate(new Date()));
	    super.setAdapter(adapter);
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    /**
     * Replaces any scroll listener already set on the grid, because the footer logic needs to see
     * every onScroll.
     */
    public void setOnFooterLoadListerner(FooterLoadListener l) {
        footerLoadListener = l;
        this.setOnScrollListener(new FooterScrollListener());
    }

    final class FooterScrollListener implements OnScrollListener {
        private RefreshGridView grid = RefreshGridView.this;

        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            grid.setFirstVisibleItem(firstVisibleItem);
            // Fires when the last visible item is the final one, e.g. 20 items with position 19
            // visible. It also needs more than one item, an idle DONE state, lastPage false and
            // loading still armed.
            if (grid.getLastVisiblePosition() + 1 == totalItemCount
                    && totalItemCount > 1 && grid.state == DONE && !grid.lastPage
                    && grid.loadable) {
                // loadable is cleared before onLoad so that repeated onScroll calls at the end
                // don't fire again.
                grid.loadable = false;
                grid.footer.setVisibility(View.VISIBLE);
                grid.footerLoadListener.onLoad();
            }
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }
}
