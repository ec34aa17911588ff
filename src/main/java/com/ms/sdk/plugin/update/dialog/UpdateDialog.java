/*
 * Non-cancelable update prompt built on BaseDialog, with a title, tips, confirm and cancel
 * buttons, and a hidden progress row. Setters return the dialog so calls can be chained. Views are
 * looked up by name in initViews, which BaseDialog runs from its constructor, so every setter
 * works right after create(). Confirm runs its listener and leaves the dialog open, while cancel
 * runs its listener and then dismisses.
 */
package com.ms.sdk.plugin.update.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.update.dialog.base.BaseDialog;

import obfuse.NPStringFog;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvTips;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private LinearLayout mLlProgress;
    private ProgressBar mProgressBar;
    private TextView mTvProgress1;
    private TextView mTvProgress2;

    private View.OnClickListener mCancelListener;
    private View.OnClickListener mConfirmListener;

    public static UpdateDialog create(Context context) {
        return new UpdateDialog(context);
    }

    public UpdateDialog(@NonNull Context context) {
        super(context);
        // The back key and outside touches cannot close it, so closing goes through the cancel
        // button or an explicit dismiss().
        setCancelable(false);
    }

    @Override
    protected int layout() {
        return ResourceToolsUtils.getLayout(NPStringFog.decode(""));
    }

    @Override
    protected void initViews() {
        mTvTitle = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        mTvTips = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        mTvCancel = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        mTvCancel.setOnClickListener(this);
        mTvConfirm = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        mTvConfirm.setOnClickListener(this);
        mLlProgress = (LinearLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        mProgressBar = (ProgressBar) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        mTvProgress1 = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        mTvProgress2 = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
    }

    public UpdateDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    /**
     * Makes the tips view visible even when tips is empty; in that case the text already in the
     * layout is kept.
     */
    public UpdateDialog setTips(String tips) {
        mTvTips.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tips)) {
            mTvTips.setText(tips);
        }
        return this;
    }

    public UpdateDialog setConfirmListener(View.OnClickListener listener) {
        setConfirmListener(null, listener);
        return this;
    }

    /**
     * A null or empty value leaves the button's text and visibility as they are and only replaces
     * the listener; the one-argument overload relies on this.
     */
    public UpdateDialog setConfirmListener(String value, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(value)) {
            mTvConfirm.setText(value);
            mTvConfirm.setVisibility(View.VISIBLE);
        }
        this.mConfirmListener = listener;
        return this;
    }

    /**
     * Reveals the progress row, which stays visible because nothing here hides it again.
     */
    public UpdateDialog showProgressBar() {
        mLlProgress.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Pushes the same value to the bar and to both progress labels, each label with its own
     * suffix; for example, 40 sets the bar to 40.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        mTvProgress1.setText(progress + NPStringFog.decode(""));
        mTvProgress2.setText(progress + NPStringFog.decode(""));
    }

    public UpdateDialog setCancelListener(View.OnClickListener listener) {
        setCancelListener(null, listener);
        return this;
    }

    public UpdateDialog setCancelListener(String value, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(value)) {
            mTvCancel.setText(value);
            mTvCancel.setVisibility(View.VISIBLE);
        }
        this.mCancelListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(v);
            }
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
            // Dismiss runs after the cancel listener, even when no listener was set. Confirm never
            // dismisses, so its listener must close the dialog if that is wanted.
            dismiss();
        }
    }
}
