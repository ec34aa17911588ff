/*
 * Compound LinearLayout for one barrage item: the constructor inflates a layout into itself and
 * keeps its text and icon children, and setDanmuData fills them from a VideoRequest. In edit mode
 * inflation is skipped and both fields stay null, so setDanmuData works only at run time.
 */
package com.uu.gsd.sdk.view.red_envelope;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.VideoRequest;

import obfuse.NPStringFog;

public class BarrageItemView extends LinearLayout {
     private TextView text;
     private ImageView icon;
    private Context context;
    public BarrageItemView(Context context) {
        this(context,null);

    }

    public BarrageItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BarrageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) return;

        this.context = context;
        View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), this, true);
        text =(TextView) MR.getViewByIdName(context,view, NPStringFog.decode(""));
        icon=(ImageView) MR.getViewByIdName(context,view, NPStringFog.decode(""));

    }

    public void setDanmuData(VideoRequest data){
        // The label is parsed as HTML; pages 1 and 2 share one icon, page 3 has its own, and other
        // values leave the icon unchanged.
        text.setText(Html.fromHtml(data.label));
        switch (data.page) {
            case 1:
            case 2:
                icon.setImageDrawable(MR.getDrawableByName(context, NPStringFog.decode("")));

                break;
            case 3:
                icon.setImageDrawable(MR.getDrawableByName(context, NPStringFog.decode("")));

                break;

            default:
                break;
        }

    }

}
