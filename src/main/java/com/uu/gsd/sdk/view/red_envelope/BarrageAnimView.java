/*
 * Shows a queue of barrage items as child views in two lanes and slides each one in from the left.
 * setData fills an insertion-ordered queue. scheduleNext calls showNext every 200 ms on the
 * Handler created in the constructor. showNext inflates one item, tags it with a Slot, marks a
 * lane busy and starts the slide-in. A DelayedStartTask posted 500 ms later leads to a random
 * pause, then StartAnimListener's final animation, then RemoveSlotListener, which removes the
 * view, frees the lane and calls showNext again. onLayout places each child only from its Slot
 * tag, and detaching ends the polling.
 */
package com.uu.gsd.sdk.view.red_envelope;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.VideoRequest;
import com.uu.gsd.sdk.ui.keyboard.KeyboardAudioDeleteListener;
import com.uu.gsd.sdk.util.DisplayUtil;

import java.util.LinkedHashMap;
import java.util.List;

import obfuse.NPStringFog;

public class BarrageAnimView extends ViewGroup {
    private KeyboardAudioDeleteListener animatorListener;


    private Handler handler;
    /**
     * Read by StartAnimListener for the final animator; it is package-private so listeners in this
     * package can reach it.
     */
    int duration =1000;// 最后一段动画的时长
    /**
     * Keyed by the index-based ID from setData, and insertion order makes showNext take the oldest
     * remaining item first. A second setData call restarts IDs at 0, so its items replace any
     * still-pending entries with the same index.
     */
    private LinkedHashMap<String, VideoRequest> pending =
            new LinkedHashMap<String, VideoRequest>();// 待显示的数据
    /**
     * Set false once in onDetachedFromWindow and never reset, so showNext does nothing from then
     * on.
     */
    private volatile boolean running = true;
    /**
     * Lane 2 goes with this flag and lane 1 with rightLaneBusy; both are package-private so
     * RemoveSlotListener can release them.
     */
    boolean leftLaneBusy = false;// 第一条 Lane 是否被占用
    boolean rightLaneBusy = false;

    private int spacingX,spacingY;//横向、竖向间距

    public BarrageAnimView(Context context) {
        this(context, null);

    }

    public BarrageAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        spacingX = DisplayUtil.dpToPx(getContext(),10);
        spacingY = DisplayUtil.dpToPx(getContext(),10);
    }
    /**
     * Tag data for one child: lane picks the row in onLayout, and xFraction is the horizontal
     * offset in units of the child's own width, so -1 places it fully left of x = 0.
     */
    public final class Slot {// 一条弹幕的位置信息
        public int lane;
        public View view;
        public float xFraction;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Slot slot = (Slot) view.getTag();
            // The offset scales with the child's width: a 300 px child at xFraction -0.5 sits at x
            // = -150.
            int x = (int) ((view.getMeasuredWidth() * slot.xFraction));
            // Rows stack by child height below an 18 dp top margin, and lane 2 gets 10 dp more.
            // With 40 px rows and 1 dp = 2 px, lane 1 starts at 76 and lane 2 at 136.
            int y = slot.lane* view.getMeasuredHeight() + DisplayUtil.dpToPx(getContext(),18);
            if (slot.lane>1){
                y+= DisplayUtil.dpToPx(getContext(),10);
            }
            view.layout(x,y,x+view.getMeasuredWidth(),y+view.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w=0, h=0;
        int childWidth = 0;
        int childHeight = 0;
        int lineCount = 0;
        int lineWidth = 0;
        //循环所有子View
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);

            LayoutParams lp = child.getLayoutParams();

            //测量子View的宽和高
            int chileSpecWidth = getChildMeasureSpec( widthMeasureSpec,child.getPaddingLeft() + child.getPaddingRight(),lp.width);
            int chileSpecHeight = getChildMeasureSpec( heightMeasureSpec, child.getPaddingTop() + child.getPaddingBottom(), lp.height);
            child.measure(chileSpecWidth, chileSpecHeight);

            //得到子View的宽和高
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            lineWidth+=childWidth;

            //按当前行数计算总高度
            h = spacingY+childHeight*lineCount+(lineCount)*spacingY+childHeight;
            lineWidth+=spacingX;

            //换行
            if (lineWidth + spacingX > MeasureSpec.getSize(widthMeasureSpec)) {
                //重新赋值，并加上马上要添加的子View的宽度
                lineWidth = childWidth+spacingX;
                lineCount++;
                //加上此次换行的高度
                h+=(childHeight+spacingY);
            }

            //如果是最后一个孩子，那么我们都应该竖向间距。
            if (index == getChildCount()-1){
                h+=spacingY;
            }
        }

        //加上padding的值
        h = Math.max(h+getPaddingBottom()+getPaddingTop(),getSuggestedMinimumHeight());
        // resolveSizeAndState fits h to the parent's spec: an EXACTLY spec wins and an AT_MOST
        // spec caps it.
        h = resolveSizeAndState(h,heightMeasureSpec, 0);

        w = Math.max(w+getPaddingLeft()+getPaddingRight(),getSuggestedMinimumHeight());
        w = resolveSizeAndState(w,widthMeasureSpec, 0);

        setMeasuredDimension(w,h);
    }

    /**
     * Only queues items; nothing appears until scheduleNext runs. Each item's videoId is
     * overwritten with its list position, which becomes its key in pending.
     */
    public void setData(List<VideoRequest> data) {

        int i = 0;
        for (VideoRequest v : data) {
            v.videoId = i + "";// 将列表的 index 作为唯一 ID
            i++;
            pending.put(v.videoId, v);
        }
    }

    /**
     * Runs showNext now and reposts itself every 200 ms until onDetachedFromWindow removes all
     * callbacks. Calling it twice starts two independent polling chains.
     */
    public final void scheduleNext() {
        showNext();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                scheduleNext();

            }
        }, 200);

    }

    public void setAnimatorListener(KeyboardAudioDeleteListener listener){
        this.animatorListener = listener;
    }

    final void showNext() {
        if (!running)// 退出了，则不再往下执行.
            return;
        if (pending.size() == 0)// 没有数据了，不必再显示.
            return;
        if (leftLaneBusy && rightLaneBusy)// 两条车道都被占用，暂时不能显示
            return;


        // Takes the first entry in insertion order; it leaves pending only after its view is
        // built.
        VideoRequest data = pending.entrySet().iterator().next().getValue();

        View v = View.inflate(getContext(), MR.getIdByLayoutName(getContext(), NPStringFog.decode("")), null);
        setDanmuData(data,(TextView) findChild(v, NPStringFog.decode("")),(ImageView)findChild(v, NPStringFog.decode("")));
        final Slot slot = new Slot();
        slot.view=v;
        v.setTag(slot);



        // Lane 2 is filled first, and lane 1 only while lane 2 is busy, so with both lanes free
        // the item goes to lane 2.
        if (!leftLaneBusy) {
            slot.lane = 2;
            leftLaneBusy = true;
        } else {
            slot.lane = 1;
            rightLaneBusy = true;
        }

        // Removing by the same key keeps the item from being shown again on the next poll.
        pending.remove(data.videoId);

        // onLayout 根据子 View 的 tag 布局，因此直接调用 addView() 即可。
        addView(slot.view);

        // 先从左侧滑入动画.
        ValueAnimator va = ValueAnimator.ofFloat(-1, 0);
        // Over 400 ms xFraction moves from -1 to 0, that is, from one child width left of the edge
        // to x = 0.
        va.setDuration(400);
        va.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // 此函数在动画的每一帧都会被调用，这里改变 Slot 的 xFraction 并重新布局来实现滑入效果。

                slot.xFraction =(Float) animation.getAnimatedValue();
                slot.view.requestLayout();
            }
        });
        // The 500 ms delay posted next starts the pause stage only after this 400 ms slide-in has
        // ended.
        va.start();

        // 暂停一会儿
        handler.postDelayed(new DelayedStartTask(this, slot), 500);


    }

    /**
     * Parses the label as HTML and picks the icon by page: 1 and 2 share one drawable, 3 has
     * another, and any other value leaves the image as inflated.
     */
    public void setDanmuData(VideoRequest data,TextView textView,ImageView imageView){
        textView.setText(Html.fromHtml(data.label));
        switch (data.page) {
            case 1:
            case 2:
                imageView.setImageDrawable(MR.getDrawableByName(getContext(), NPStringFog.decode("")));

                break;
            case 3:
                imageView.setImageDrawable(MR.getDrawableByName(getContext(), NPStringFog.decode("")));

                break;

            default:
                break;
        }

    }

    /**
     * 从布局view 中获取id所对应的控件
     */
    private View findChild(View view, String id) {
        // Returns a new empty View when the given view is null; otherwise it looks the child up by
        // resource name through MR.
        if(view != null) {
            return MR.getViewByIdName(getContext(), view,id );
        }
        return new View(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {

        handler.removeCallbacksAndMessages(null);// 去掉所有的回调，防止错误。
        // Clearing running also stops animator callbacks from starting new items through showNext,
        // which removeCallbacksAndMessages cannot cancel.
        running = false;

        super.onDetachedFromWindow();
    }
}
