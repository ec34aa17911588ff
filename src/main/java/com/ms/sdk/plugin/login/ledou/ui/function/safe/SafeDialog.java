package com.ms.sdk.plugin.login.ledou.ui.function.safe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;

import obfuse.NPStringFog;

/**
 * <p>Dialog offering guest login or phone login</p>
 */
public class SafeDialog extends BaseDialog<NormalTask> implements ISafeContract.ISafeView, View.OnClickListener {

    /**
     * dialog presenter
     */
    private ISafeContract.ISafePresenter iPresenter;
    /**
     * Log tag
     */
    private String tag = NPStringFog.decode("") + this.getClass().getName();
    private Context context;
    private NormalTask task;

    public SafeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    /**
     * Execution task
     */
    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        new SafePresenter(this).start();
        initView();
        show();

    }

    /**
     * Initializes the views
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));

        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);

    }

    /**
     * Display prompt box
     */
    @Override
    public void showLoadingBar() {

        LoadingDialogUtil.getInstance().showLoadingBar(context);

    }

    /**
     * Close the prompt box
     */
    @Override
    public void closeLoadingBar() {

        LoadingDialogUtil.getInstance().closeLoadingBar();

    }

    /**
     * Display Toast text prompts
     *
     */
    @Override
    public void showTips(final String info) {

        Toast.makeText(context, info, Toast.LENGTH_LONG).show();

    }

    /**
     * After a successful guest login, continue with the next task
     */
    @Override
    public void clickGuestLogin() {
        safeNext(task);
        closeDialog();
    }

    /**
     * Close the dialog
     */
    @Override
    public void closeDialog() {

        dismiss();

    }


    /**
     * set up Presenter
     *
     * @param iPresenter the presenter of this view
     */
    @Override
    public void setPresenter(ISafeContract.ISafePresenter iPresenter) {

        this.iPresenter = iPresenter;

    }

    /**
     * Interface layer button listens
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //Guest login
            iPresenter.guestLogin();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //Cancel the login for result code 13, otherwise open phone login
            if (task.getCode() == 13) {
                iPresenter.cancelLogin();
            }else {
                new PhoneLoginAssembler(context).init();
            }
            closeDialog();

        } else  if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            new PhoneLoginAssembler(context,false).init();
            //Turn off the dialog
            closeDialog();
        }

    }
}
