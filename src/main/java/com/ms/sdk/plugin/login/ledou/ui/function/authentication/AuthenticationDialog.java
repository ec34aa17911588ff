/*
 * Shows a real-name verification form in a non-cancelable dialog and hands its actions to a
 * presenter. beginTask wires the views, shows the dialog, then builds an AuthenticationPresenter,
 * whose constructor calls setPresenter, so mPresenter is set before any click arrives. Text
 * watchers keep the start button in step with whether both fields hold text. The presenter reads
 * the fields through getName and getIDCard, drives the loading bar and toasts, and ends the flow
 * through finish and dismissSelf.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class AuthenticationDialog extends BaseDialog<NormalTask> implements IAuthenticationContract.IAuthenticationView, View.OnClickListener {

    private static final String TAG = "";
    private TextView tvTitle;
    private ImageButton ibBack, ibClose;
    private Button btnStartAuthentication;//开始认证
    private TextView tvTip;
    private EditText etName, etIDCode;
    private IAuthenticationContract.IAuthenticationPresenter mPresenter;
    /**
     * Kept for the router lookup and the loading bar, which both need the context the dialog was
     * built with.
     */
    private Context mContext;

    public AuthenticationDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        // Three resource ids are tested with separate if statements rather than else-if, so every
        // check runs on each click; mPresenter must already be set, which beginTask ensures.
        int id = view.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //开始认证
            startAuthentication();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // 返回键
            mPresenter.tryToBack();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //关闭按钮
            mPresenter.tryToClose();
        }
    }

    private void startAuthentication() {
        mPresenter.startAuthentication();
    }

    @Override
    public void beginTask(NormalTask task) {
        // Views are wired before show so the dialog appears complete; the presenter is created
        // last and registers itself here through setPresenter.
        initView();
        show();
        new AuthenticationPresenter(this, task).start();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        setCancelable(false);
        tvTip = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // The router result replaces the layout's tip text only when it is a non-empty string;
        // null or empty leaves the default tip in place.
        String intent = (String)SDKRouter.getInstance().syncAction(mContext, NPStringFog.decode(""), null);
        if(!TextUtils.isEmpty(intent)){
            tvTip.setText(intent);
        }
        tvTitle = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvTitle.setText(ResourceToolsUtils.getString(NPStringFog.decode("")));
        ibBack = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibClose = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // The back button still gets the listener even though it is hidden below, so making it
        // visible again restores the back path, which reports code 4098.
        ibBack.setOnClickListener(this);
        ibClose.setOnClickListener(this);

        //不显示返回键
        ibBack.setVisibility(View.GONE);

        btnStartAuthentication = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnStartAuthentication.setOnClickListener(this);
        etName = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        etIDCode = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // Both watchers recheck the button on each edit, so its state is only refreshed once the
        // user types; until then it keeps whatever the layout gives it.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etIDCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void finish(NormalTask result) {
        // Hands the task, carrying the code and message the presenter set, to safeNext from the
        // base dialog; the presenter calls dismissSelf right after.
        safeNext(result);
    }

    private void setButtonClickable() {
        String name = getName();
        String IDCard = getIDCard();
        // For example, a name of "Li" with an empty ID field makes the button unclickable with the
        // first background; once both fields are non-empty it becomes clickable with the second.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(IDCard)) {
            btnStartAuthentication.setClickable(false);
            btnStartAuthentication.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
        } else {
            btnStartAuthentication.setClickable(true);
            btnStartAuthentication.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
        }

    }


    @Override
    public void dismissSelf() {
        dismiss();
    }

    /**
     * Closes the same way as the close button, reporting code 0 through the presenter.
     */
    public void niceClose() {
        mPresenter.tryToClose();
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showToast(String Msg) {
        ToastUtils.showShort(Msg);
    }

    @Override
    public String getName() {
        // Returns the raw text without trimming, so a name of only spaces counts as non-empty here
        // and in the presenter.
        return etName.getText().toString();
    }

    @Override
    public String getIDCard() {
        return etIDCode.getText().toString();
    }

    @Override
    public void setPresenter(IAuthenticationContract.IAuthenticationPresenter presenter) {
        mPresenter = presenter;
    }

}
