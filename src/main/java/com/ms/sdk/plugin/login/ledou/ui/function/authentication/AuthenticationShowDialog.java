/*
 * Shows, read-only, the real name and ID number already held in MsLoginApiLogic's login result,
 * with back and close buttons routed to an AuthenticationShowPresenter. beginTask creates the
 * presenter first, then builds and shows the view, so every click finds a presenter.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.StringUtils;

import obfuse.NPStringFog;

public class AuthenticationShowDialog extends BaseDialog<NormalTask> implements IAuthenticationContract.IAuthenticationShowView, View.OnClickListener {

    private static final String TAG = "";
    private View ibBack, ibClose;
    private IAuthenticationContract.IAuthenticationShowPresenter mPresenter;
    private Context mContext;

    public AuthenticationShowDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back and close are exclusive here, checked with else-if, and each hands the decision to
        // the presenter.
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //返回
            mPresenter.tryToBack();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //关闭
            mPresenter.tryToClose();
        }
    }

    @Override
    public void beginTask(NormalTask task) {
        // The presenter is assigned directly here; setPresenter offers a second way to replace it.
        mPresenter = new AuthenticationShowPresenter(this);
        initView();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        setCancelable(false);
        ibBack = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibClose = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibBack.setOnClickListener(this);
        ibClose.setOnClickListener(this);
        // The bean is read once when the view is built, so later changes to it do not refresh the
        // two text views.
        MsLoginResultBean msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        TextView tvName = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // Both values pass through StringUtils.getVaildString before display rather than being set
        // as they are.
        tvName.setText(StringUtils.getVaildString(msLoginResultBean.getRealName()));
        TextView tvIDCard = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvIDCard.setText(StringUtils.getVaildString(msLoginResultBean.getIdCard()));
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void setPresenter(IAuthenticationContract.IAuthenticationShowPresenter presenter) {
        mPresenter = presenter;
    }
}
