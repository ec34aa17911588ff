/*
 * Shows a non-cancelable dialog that offers other ways to log in. It builds its layout and wires
 * the close and phone-login buttons. It then hands itself to MorewayManager as a MorewayInterface,
 * so the grid of extra login buttons is filled through setLoginMethodCounts and addLoginButton.
 * The loading, tip and close methods are its side of the IMoreContract view, driven by a
 * MorePresenter created in the constructor.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.moreway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.manage.moreway.MorewayInterface;
import com.ms.sdk.plugin.login.ledou.ui.manage.moreway.MorewayManager;
import com.blankj.utilcode.util.SizeUtils;

import obfuse.NPStringFog;

public class MoreDialog extends Dialog implements IMoreContract.IMoreView ,View.OnClickListener, MorewayInterface {

    public static String TAG = "";
    GridLayout moreLoginMethodLayout;
    private Activity activity;
    /**
     * Column count of the grid and divisor for each button's width; it holds -1 until
     * setLoginMethodCounts stores the real count.
     */
    private int moreLoginMethodCounts = -1;
    private IMoreContract.IMorePresenter iPresenter;

    public MoreDialog(@NonNull Context context) {
        // The theme is looked up by name at runtime through ResourceToolsUtils rather than through
        // a generated R id.
        super(context, ResourceToolsUtils.getStyle(NPStringFog.decode("")));
        // The context must be an Activity, or this cast throws ClassCastException; the Activity is
        // reused for the loading bar, toasts and PhoneLoginAssembler.
        activity = (Activity) context;
        // The back key and outside touches do not close the dialog, so only the close button, the
        // phone-login button or closeDialog dismiss it.
        setCancelable(false);
        // The layout is built before the presenter is created and started, so the views exist when
        // the presenter begins driving them.
        initView();
        MorePresenter presenter = new MorePresenter(this);
        presenter.start();
    }
    private void initView(){
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        //关闭
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        //手机登录
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        moreLoginMethodLayout = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        //初始化更多登录方式
        new MorewayManager(activity, this).start(MorewayManager.FROM_MOREDIALOG);
    }
    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String message) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        // Centres the long toast on screen instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void closeDialog() {
        this.dismiss();
    }

    @Override
    public void setPresenter(IMoreContract.IMorePresenter presenter) {
        iPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ids are resolved by name on every click and compared with the clicked view, matching the
        // two views wired in initView.
        if(viewId == ResourceToolsUtils.getid(NPStringFog.decode(""))){
            this.dismiss();
        }else if (viewId == ResourceToolsUtils.getid(NPStringFog.decode(""))){
            // The phone login flow is started before this dialog is dismissed, and its assembler
            // is built on the same Activity.
            PhoneLoginAssembler phoneLoginAssembler = new PhoneLoginAssembler(activity);
            phoneLoginAssembler.init();
            this.dismiss();
        }
    }

    @Override
    public void addLoginButton(int icon, String text, View.OnClickListener onClickListener) {
        //父布局
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // Each login method gets its own RelativeLayout cell in the grid, which lets the TextView
        // inside it be centred horizontally.
        GridLayout.LayoutParams rl_params = new GridLayout.LayoutParams();
        // Expects setLoginMethodCounts to have run first; with 3 methods, 290/3 is 96 in integer
        // division, so each cell is 96 dp wide, converted to pixels.
        rl_params.width = SizeUtils.dp2px(290/moreLoginMethodCounts);
        rl_params.setMargins(0, 0, 0, SizeUtils.dp2px(8));
        relativeLayout.setLayoutParams(rl_params);
        moreLoginMethodLayout.addView(relativeLayout);
        //按钮
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(tv_params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor(NPStringFog.decode("")));
        Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
        // The bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the drawable's current bounds, here 48 dp square.
        drawable.setBounds(0, 0, SizeUtils.dp2px(48), SizeUtils.dp2px(48));
        // Placing the icon in the top slot stacks it above the label, with 8 dp between them.
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(8));
        textView.setText(text);
        textView.setTextColor(ResourceToolsUtils.getColor(NPStringFog.decode("")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        relativeLayout.addView(textView);
        textView.setOnClickListener(onClickListener);
    }

    @Override
    public void setLoginMethodCounts(int counts) {
        moreLoginMethodCounts = counts;
        // Also sets the grid's column count, so all methods fit in one row whose width is shared
        // as computed in addLoginButton.
        moreLoginMethodLayout.setColumnCount(moreLoginMethodCounts);
    }
}
