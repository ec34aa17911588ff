/*
 * Builds a dialog in onCreate with a submit text and three rows of five star images, all looked up
 * by resource names through MR. Each star has its own listener that calls selectRating with a
 * fixed star index and row. selectRating stores the zero-based rating for that row and repaints
 * the row's stars. The submit text calls submitRatings, which hands each rating plus one and the
 * value set by setX to the listener given through setSubmitListener. starViews is filled only in
 * onCreate, so selectRating must not run before the dialog has been created.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * @Description 评价对话框
 */
public final class  EvaluationDialog extends Dialog {

    // 对话框视图
    private View rootView;
    // 提交按钮
    private TextView submitText;
    
    // 评分
    int ratingDim0 = 0;
    /**
     * Each rating holds the zero-based index of the chosen star, 0 to 4, and starts at 0, so a row
     * the user never touches is submitted as 1.
     */
    int ratingDim2 = 0;
    int ratingDim1 = 0;
    
    // 第一项评分的5个星星
    private ImageView ratingDim0Star0;
    private ImageView ratingDim0Star1;
    private ImageView ratingDim0Star2;
    private ImageView ratingDim0Star3;
    private ImageView ratingDim0Star4;
    
    // 第二项评分的5个星星
    private ImageView ratingDim1Star0;
    private ImageView ratingDim1Star1;
    private ImageView ratingDim1Star2;
    private ImageView ratingDim1Star3;
    private ImageView ratingDim1Star4;
    
    // 第三项评分的5个星星
    private ImageView ratingDim2Star0;
    private ImageView ratingDim2Star1;
    private ImageView ratingDim2Star2;
    private ImageView ratingDim2Star3;
    private ImageView ratingDim2Star4;
    
    /**
     * Raw list of all fifteen stars in row order: indices 0-4 are row 0, 5-9 row 1 and 10-14 row
     * 2. selectRating relies on this order and casts each entry back to ImageView.
     */
    List starViews = new ArrayList();
    
    // 提交评价监听器
    GsdOnDialogClickListener submitListener;
    
    // 对话框视图创建器
    private LayoutInflater inflater;
    Context context;
    /**
     * Plain value stored by setX and passed unchanged to the submit listener together with the
     * ratings; it stays 0 unless setX is called.
     */
    int x;
    
    /**
     * Applies a dialog style resolved by name and keeps the context for later resource lookups.
     * Also fetches the LayoutInflater service that onCreate needs to build the content view.
     */
    public EvaluationDialog(Context context) {
        super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
        
        this.context = context;

        // 创建对话框视图创建器，主要用以创建对话框视图
        inflater = (LayoutInflater) getContext().getSystemService(
                NPStringFog.decode(""));
    }

    public final void setX(int x) {
        this.x = x;
    }

    // 初始化对话框显示内容，显示内容视图通过inflater来创建
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFeatureDrawableAlpha(0, 0);
        // Back press and taps outside the content dismiss the dialog without any call to the
        // submit listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Inflated without a parent; setContentView below attaches it to the dialog window.
        rootView = inflater.inflate(
                MR.getIdByLayoutName(context,
                        NPStringFog.decode("")),
                null);
        // 设置弹层宽度
        View popContent = rootView.findViewById(MR.getIdByIdName(context,
                NPStringFog.decode("")));

        // Width is a fraction of SdkSession's screen width: 80% in landscape and 90% otherwise.
        // For example, a 1920-pixel landscape width gives (int)(1920*0.8) = 1536, and a 1080-pixel
        // portrait width gives 972. The cast drops any fraction.
        int popWidth = 0;
        if (SdkSession.getInstance().isLandscape()) {
            popWidth = (int) (SdkSession.getInstance().getScreenWidth() * 0.8);
        } else {
            popWidth = (int) (SdkSession.getInstance().getScreenWidth() * 0.9);
        }
        // Edits the content view's existing layout params and sets them back, so the view is laid
        // out again at the computed width.
        ViewGroup.LayoutParams popLayParms = popContent.getLayoutParams();
        popLayParms.width = popWidth;
        popContent.setLayoutParams(popLayParms);
        
        // Every lookup uses rootView directly, so it works before setContentView and each id is
        // resolved from its name at run time.
        submitText = (TextView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        // 第一项评分的5个星星
        ratingDim0Star0 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim0Star1 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim0Star2 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim0Star3 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim0Star4 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        
        // 第二项评分的5个星星
        ratingDim1Star0 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim1Star1 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim1Star2 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim1Star3 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim1Star4 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        
        // 第三项评分的5个星星
        ratingDim2Star0 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim2Star1 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim2Star2 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim2Star3 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        ratingDim2Star4 = (ImageView) rootView.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        // The lookups above go through rootView, so they do not depend on running after this call.
        setContentView(rootView);
        
        // These adds fix the index scheme that selectRating uses: star s of row r sits at r*5 + s.
        starViews.add(ratingDim0Star0);
        starViews.add(ratingDim0Star1);
        starViews.add(ratingDim0Star2);
        starViews.add(ratingDim0Star3);
        starViews.add(ratingDim0Star4);
        
        starViews.add(ratingDim1Star0);
        starViews.add(ratingDim1Star1);
        starViews.add(ratingDim1Star2);
        starViews.add(ratingDim1Star3);
        starViews.add(ratingDim1Star4);
        
        starViews.add(ratingDim2Star0);
        starViews.add(ratingDim2Star1);
        starViews.add(ratingDim2Star2);
        starViews.add(ratingDim2Star3);
        starViews.add(ratingDim2Star4);
        
        //添加事件监听器
        submitText.setOnClickListener(new EvaluationSubmitClickListener(this));
        
        // Each star gets a listener that passes a fixed star index and row. For example,
        // RatingDim1Star3ClickListener calls selectRating(dialog, 3, 1).
        ratingDim0Star0.setOnClickListener(new RatingDim0Star0ClickListener(this));
        ratingDim0Star1.setOnClickListener(new RatingDim0Star1ClickListener(this));
        ratingDim0Star2.setOnClickListener(new RatingDim0Star2ClickListener(this));
        ratingDim0Star3.setOnClickListener(new RatingDim0Star3ClickListener(this));
        ratingDim0Star4.setOnClickListener(new RatingDim0Star4ClickListener(this));
        
        ratingDim1Star0.setOnClickListener(new RatingDim1Star0ClickListener(this));
        ratingDim1Star1.setOnClickListener(new RatingDim1Star1ClickListener(this));
        ratingDim1Star2.setOnClickListener(new RatingDim1Star2ClickListener(this));
        ratingDim1Star3.setOnClickListener(new RatingDim1Star3ClickListener(this));
        ratingDim1Star4.setOnClickListener(new RatingDim1Star4ClickListener(this));
        
        ratingDim2Star0.setOnClickListener(new RatingDim2Star0ClickListener(this));
        ratingDim2Star1.setOnClickListener(new RatingDim2Star1ClickListener(this));
        ratingDim2Star2.setOnClickListener(new RatingDim2Star2ClickListener(this));
        ratingDim2Star3.setOnClickListener(new RatingDim2Star3ClickListener(this));
        ratingDim2Star4.setOnClickListener(new RatingDim2Star4ClickListener(this));
    }
    
    // 调用时设置监听器
    public final void setSubmitListener(GsdOnDialogClickListener listener) {
        // Replaces any earlier listener; with null, the submit click does nothing.
        submitListener = listener;
    }

    // 将三项评分（从1开始）交给提交监听器
    static void submitRatings(EvaluationDialog dialog) {
        // Without a listener the click has no effect. This method never dismisses the dialog
        // itself.
        if (dialog.submitListener != null) {
            // Arguments go in the order row 1, row 0, row 2, each turned from a zero-based index
            // into a string from 1 to 5. For example, ratings 0, 2 and 4 for rows 0, 1 and 2 are
            // sent as "3", "1", "5", followed by x.
            dialog.submitListener.onSubmitEvalution(dialog, Integer.toString(dialog.ratingDim1 + 1),
                    Integer.toString(dialog.ratingDim0 + 1), Integer.toString(dialog.ratingDim2 + 1),
                    dialog.x);
        }
    }

    // 记录某一项的评分，并点亮该项从第一颗到所选星星
    static void selectRating(EvaluationDialog dialog, int rating, int dimension) {
        // Any dimension other than 0 or 1 updates row 2; the listeners only pass 0, 1 or 2.
        if (dimension == 0) {
            dialog.ratingDim0 = rating;
        } else if (dimension == 1) {
            dialog.ratingDim1 = rating;
        } else {
            dialog.ratingDim2 = rating;
        }
        // The row's stars occupy starViews indices dimension*5 through dimension*5+4; for example,
        // row 1 covers 5 to 9.
        int startIndex = dimension * 5;
        // Stars up to and including this index get the first drawable and later ones get the
        // second. For example, rating 2 in row 1 gives 7, so indices 5, 6 and 7 take the first
        // image and 8 and 9 the second.
        int lastSelectedIndex = rating + startIndex;
        // Every star in the row is repainted, so choosing a lower rating switches the higher stars
        // back to the second image.
        for (int starIndex = startIndex; starIndex < startIndex + 5; starIndex++) {
            if (starIndex <= lastSelectedIndex) {
                ((ImageView) dialog.starViews.get(starIndex))
                        .setImageResource(MR.getIdByDrawableName(dialog.context,
                        NPStringFog.decode("")));
            } else {
                ((ImageView) dialog.starViews.get(starIndex))
                        .setImageResource(MR.getIdByDrawableName(dialog.context,
                        NPStringFog.decode("")));
            }
        }
    }
}
