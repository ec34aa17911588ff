/*
 * Shows a rating dialog with three rows of five star images and a submit view. onCreate inflates
 * the layout, collects the fifteen stars into starList in row order and gives each star its own
 * listener object; Rating4ClickListener and Rating5ClickListener call selectRating, which stores
 * the chosen star index for a row and repaints that row. The submit view calls submitEvaluation,
 * which passes the three stored values, each plus one, and evaluationType to the listener set
 * through setOnSubmitListener. The star views exist only after onCreate, so selectRating must not
 * run before the dialog is created.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 评价对话框
 */
public final class EvaluationDialog extends Dialog {
    // 响应用户评分操作的接口
    GsdOnDialogClickListener submitListener;
    // 评价回复属性
    int evaluationType;
    // 上下文
    Context context;
    // 星星列表
    List starList = new ArrayList();
    // 三条评价
    int firstRating = 0;
    /**
     * Like firstRating, each rating holds a zero-based star index, so 0 means one star; they start
     * at 0, and a row the user never touches is submitted as "1".
     */
    int secondRating = 0;
    int thirdRating = 0;

    // 成员控件对象
    private View contentView;
    private TextView backButton;
    /**
     * These fields are used only for wiring in onCreate; starList holds the same fifteen views at
     * index row*5 + column, and selectRating relies on that order.
     */
    private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10, star11, star12, star13, star14, star15;

    // 设定属性的方法
    public final void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    // Dialog的布局加载器
    private LayoutInflater inflater;

    // 构造函数
    public EvaluationDialog(Context context){
        // The dialog theme is a style resource resolved by name at runtime through MR.
        super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
        this.context = context;
        // The inflater is fetched here but used only in onCreate, which runs later.
        inflater = (LayoutInflater) getContext().getSystemService(NPStringFog.decode(""));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 选项面板图标设为全透明
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 加载资源
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
        backButton = (TextView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star1 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star2 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star3 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star4 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star5 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

        star6 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star7 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star8 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star9 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star10 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

        star11 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star12 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star13 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star14 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        star15 = (ImageView)contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

        // 初始化布局
        setContentView(contentView);
        // Order of adds matters: indexes 0–4 are row 0, 5–9 row 1 and 10–14 row 2, matching the
        // offsets that selectRating computes.
        starList.add(star1);
        starList.add(star2);
        starList.add(star3);
        starList.add(star4);
        starList.add(star5);

        starList.add(star6);
        starList.add(star7);
        starList.add(star8);
        starList.add(star9);
        starList.add(star10);

        starList.add(star11);
        starList.add(star12);
        starList.add(star13);
        starList.add(star14);
        starList.add(star15);

        // 添加响应事件
        backButton.setOnClickListener(new SubmitClickListener(this));
        star1.setOnClickListener(new TabZeroTypeZeroClickListener(this));
        star2.setOnClickListener(new TabOneTypeZeroClickListener(this));
        star3.setOnClickListener(new TabTwoTypeZeroClickListener(this));
        star4.setOnClickListener(new TabThreeTypeZeroClickListener(this));
        star5.setOnClickListener(new TabFourTypeZeroClickListener(this));

        star6.setOnClickListener(new TabZeroTypeOneClickListener(this));
        star7.setOnClickListener(new TabOneTypeOneClickListener(this));
        star8.setOnClickListener(new TabTwoTypeOneClickListener(this));
        // The fourth and fifth stars of row 1 use Rating4ClickListener and Rating5ClickListener,
        // which call selectRating(3, 1) and selectRating(4, 1).
        star9.setOnClickListener(new Rating4ClickListener(this));
        star10.setOnClickListener(new Rating5ClickListener(this));

        star11.setOnClickListener(new TabZeroTypeTwoClickListener(this));
        star12.setOnClickListener(new TabOneTypeTwoClickListener(this));
        star13.setOnClickListener(new TabTwoTypeTwoClickListener(this));
        star14.setOnClickListener(new TabThreeTypeTwoClickListener(this));
        star15.setOnClickListener(new TabFourTypeTwoClickListener(this));
    }

    // 注入回调接口
    public final void setOnSubmitListener(GsdOnDialogClickListener listener) {
        this.submitListener = listener;
    }

    // 将三个评价值返回
    void submitEvaluation() {
        if (submitListener != null) {
            // Values go out as secondRating, then firstRating, then thirdRating, each as a
            // one-based string; firstRating 2, secondRating 4 and thirdRating 0 become "5", "3",
            // "1". Nothing happens when no listener was set.
            submitListener.onSubmitEvalution(this, Integer.toString(secondRating + 1),
                    Integer.toString(firstRating + 1), Integer.toString(thirdRating + 1), evaluationType);
        }
    }

    /**
     * Static entry point that forwards to selectRating on the given dialog, so a caller holding
     * only the dialog reference gets the same state update and repaint.
     */
    static void selectItem(EvaluationDialog dialog, int rating, int typeIndex) {
        dialog.selectRating(rating, typeIndex);
    }

    // 记录某一类评分, 并点亮该行对应数目的星星
    void selectRating(int rating, int typeIndex) {
        // 记录三种类型的评分
        if (typeIndex == 0) {
            // typeIndex 0 sets firstRating, 1 sets secondRating, and any other value sets
            // thirdRating.
            firstRating = rating;
        } else if (typeIndex == 1) {
            secondRating = rating;
        } else {
            thirdRating = rating;
        }

        // 每行5颗星星, 点亮到所选的那一颗, 其余置灰
        int offSet = typeIndex * 5;
        // Example: rating 3 with typeIndex 1 gives offSet 5 and enableSize 8, so indexes 5–8 get
        // the first drawable (four stars) and index 9 gets the second. typeIndex must stay within
        // 0–2, since an offSet of 15 would index past the fifteen-entry list.
        int enableSize = rating + offSet;
        for (int index = offSet; index < offSet + 5; index ++ ) {
            if (index <= enableSize) {
                // Each call looks up a drawable by name for every star in the row, so the whole
                // row is repainted and not only the stars that changed.
                ImageView imageView = (ImageView)starList.get(index);
                imageView.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
            } else {
                ImageView imageView = (ImageView)starList.get(index);
                imageView.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
            }
        }
    }
}
