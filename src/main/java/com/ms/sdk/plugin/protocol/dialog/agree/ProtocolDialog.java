/*
 * First step of the agreement chain. beginTask stores the task, inflates the layout, shows the
 * dialog and creates a ProtocolPresenter. The presenter's constructor registers itself via
 * setPresenter, and its start fills tvContent with styled, clickable text. Tapping the link opens
 * ProtocolAggregationDialog on tab 1. One button moves the task to the next linked dialog; the
 * other sets code 12 and hands the task to the assembler. The loading and tip methods serve as the
 * view side for the presenter.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.protocol.dialog.all.ProtocolAggregationDialog;
import com.ms.sdk.plugin.protocol.dialog.base.BaseDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;

import obfuse.NPStringFog;

/**
 * 协议弹窗
 */
public class ProtocolDialog extends BaseDialog<NormalTask> implements IProtocolContract.ProtocolView, View.OnClickListener {
    private static final String TAG = "";
    private IProtocolContract.ProtocolPresenter protocolPresenter;
    private Context context;
    private TextView tvContent;
    /**
     * The task shared with the confirm dialog; it is created by the assembler and set to code 12
     * on agreement.
     */
    private NormalTask mTask;

    public ProtocolDialog(@NonNull Context context) {
        super(context);
        this.context=context;
        setCancelable(false);
    }

    @Override
    public void beginTask(@NonNull NormalTask task) {
        mTask=task;
        // Must run before the presenter starts, because setProtocol and getTVContext both read
        // tvContent.
        initView();
        show();
        // The task's current code becomes the presenter's taskId.
        new ProtocolPresenter(this,mTask.getCode()).start();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        tvContent = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // The assembler linked the next dialog to ProtocolConfirmDialog, so this passes the
            // same task there and then closes this one.
            safeNext(mTask);
            dismiss();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            agreeProtocol();
        }
    }
    //同意协议
    private void agreeProtocol() {
        // Code 12 makes finish save the status and report result 1.
        mTask.setCode(12);
        assembler.finish(mTask);
        dismiss();
    }

    /**
     * 显示加载中进度条
     */
    @Override
    public void showLoadingBar() {
        // Uses a shared singleton loader bound to this dialog's context.
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }
    /**
     * 关闭加载中进度条
     */
    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    /**
     * 显示通用提示
     *
     * @param error 提示语
     */
    @Override
    public void showTips(String error) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setProtocol(SpannableStringBuilder str) {
        // Without LinkMovementMethod, the ClickableSpan set by the presenter would draw but never
        // receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(str);
    }

    @Override
    public void gotoProtocolAggregationDialog() {
        NormalTask task = new NormalTask();
        // Code 1 makes the aggregation dialog highlight the first tab and request protocol 1.
        task.setCode(1);
        new ProtocolAggregationDialog(context).beginTask(task);
        // Clears the background a tapped link span would otherwise keep highlighted.
        tvContent.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public Context getTVContext() {
        // The presenter needs this context to build its TextAppearanceSpan.
        return tvContent.getContext();
     }

    @Override
    public void setPresenter(IProtocolContract.ProtocolPresenter presenter) {
        protocolPresenter = presenter;
    }

}
