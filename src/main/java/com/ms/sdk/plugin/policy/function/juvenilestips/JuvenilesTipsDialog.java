/*
 * A non-cancelable dialog that acts as the view in a presenter contract. The constructor picks a
 * theme by resource name, and beginTask inflates the layout, sets the title, hides the back and
 * close buttons, and shows the dialog. The confirm button forwards clicks to the presenter's
 * getIt, so setPresenter must run before any click. setDesc works only after beginTask, because
 * tvDesc is assigned in initView.
 */
package com.ms.sdk.plugin.policy.function.juvenilestips;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;

import obfuse.NPStringFog;

public class JuvenilesTipsDialog extends Dialog implements IJuvenilesTipsContract.IJuvenilesTipsView, View.OnClickListener {

    private IJuvenilesTipsContract.IJuvenilesTipsPresenter mPresenter;
    private TextView tvTitle;
    private TextView tvDesc;
    private Button btnGetIt;
    private ImageButton ibBack;
    private ImageButton ibClose;
    private Context mContext;
    private static final String TAG = "";

    public JuvenilesTipsDialog(@NonNull Context context) {
        // The theme is looked up by name in the app package. An unknown name gives 0, which makes
        // Dialog fall back to its default theme.
        super(context, context.getResources().getIdentifier(NPStringFog.decode(""), "", context.getPackageName()));
        // This must come before setContentView, which runs later in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
    }


    @Override
    public void onClick(View v) {
        // A null mPresenter throws here, which is why setPresenter has to be called first.
        if (v.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.getIt();
        }
    }

    public void beginTask() {
        // Views are created before show so the dialog never appears empty. Calling beginTask again
        // inflates the layout again.
        initView();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));//加载进来的布局文件
        // Back press and outside touches cannot close the dialog, so only dismissSelf does.
        this.setCancelable(false) ;

        tvTitle = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvTitle.setText(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));

        tvDesc = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        ibBack = (ImageButton) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibClose = (ImageButton) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // With both image buttons hidden, the confirm button is the only control.
        ibClose.setVisibility(View.GONE);
        ibBack.setVisibility(View.GONE);

        btnGetIt = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnGetIt.setOnClickListener(this);
    }

    public void setDesc(String desc) {
        // This throws if called before beginTask, since tvDesc is still null.
        tvDesc.setText(desc);
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void setPresenter(IJuvenilesTipsContract.IJuvenilesTipsPresenter presenter) {
        mPresenter = presenter;
    }
}
