/*
 * Dialog that shows one medal's image, name and description with an action text whose clickability
 * depends on the dialog type. SectionClickHandler creates it once with the fragment's
 * DialogActionHandler as listener, then calls bind before each show. bind stores the type and
 * medal in package-visible fields next to the listener. Its close and action views get listener
 * objects built from this dialog.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.view.NetworkGifView;

import obfuse.NPStringFog;

public final class MedalDialog extends Dialog
{
    private Context context = null;//上下文
    DialogListener listener = null;
    /**
     * -1 until the first bind, then one of the values 1 to 5 chosen by SectionClickHandler.
     */
    int type = -1;
    
    private NetworkGifView gifView = null;
    private TextView titleView = null;
    private TextView countView = null;
    private TextView nameView = null;
    
    MedalItem medal = null;

    public MedalDialog(Context context, int theme, DialogListener listener)
    {
        super(context, theme);

        this.context = context;
        this.listener = listener;
        this.setContentView(MR.getIdByLayoutName(this.context,
        		NPStringFog.decode("")));
        this.setCanceledOnTouchOutside(false);
        findViewById(MR.getIdByIdName(this.context, 
        		NPStringFog.decode("")))
                .setOnClickListener(new MedalDialogCloseListener(this));

        gifView = (NetworkGifView) findViewById(MR.getIdByIdName(this.context,
        		NPStringFog.decode("")));
        titleView = (TextView) findViewById(MR.getIdByIdName(this.context,
        		NPStringFog.decode("")));
        titleView.setOnClickListener(new MedalDialogActionListener(this));
        countView = (TextView) findViewById(MR.getIdByIdName(this.context,
        		NPStringFog.decode("")));
        nameView = (TextView) findViewById(MR.getIdByIdName(this.context,
        		NPStringFog.decode("")));
    }

    //绑定数据
    public final void bind(int type, MedalItem theMedalItem, String msg)
    {
    	
        this.type = type;
        medal = theMedalItem;
        gifView.setGifUrl(theMedalItem.imageUrl);
        titleView.setText(msg);
        // String concatenation turns a null description into the text null instead of throwing.
        countView.setText("" + theMedalItem.description);
        nameView.setText(theMedalItem.name);

        // Types 1, 3 and 4 are exactly the ones DialogActionHandler sends requests for, so only
        // they get a clickable action, while 2 and 5 show it disabled. Any other type leaves the
        // previous enabled state.
        switch (type)
        {
            case 1:
            case 3:
            case 4:
                titleView.setEnabled(true);
                titleView.setClickable(true);
                break;

            case 2:
            case 5:
                titleView.setEnabled(false);
                titleView.setClickable(false);
                break;
            
        }
    }

    //按钮触发行为监听类
    public static interface DialogListener
    {
        /**
         * The implementation used here is DialogActionHandler, which acts on types 1, 3 and 4.
         */
        void onAction(int type, MedalItem medal);
    }
}
