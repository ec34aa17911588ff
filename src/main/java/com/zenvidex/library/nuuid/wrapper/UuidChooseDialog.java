/*
 * Collects a title, a message and two button texts with their listeners, then create turns them
 * into a platform AlertDialog. The dialog is returned but not shown, so the caller calls show;
 * each create builds a new dialog from the current values.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 权限说明弹窗：标题、内容、确认与取消按钮
 */
public class UuidChooseDialog {

    public interface OnDialogClickListener {
        void onClick(DialogInterface dialog, boolean isChecked);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private OnDialogClickListener mConfirmListener;
        private OnDialogClickListener mCancelListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setConfirmButton(String text, OnDialogClickListener listener) {
            mConfirmText = text;
            mConfirmListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, OnDialogClickListener listener) {
            mCancelText = text;
            mCancelListener = listener;
            return this;
        }

        /**
         * @param cancelable 是否可点外部或返回键关闭；弹窗无勾选框，isChecked 总为 false
         */
        public AlertDialog create(boolean cancelable) {
            // Closing by back or an outside touch runs neither button listener, since they are
            // attached only to the button clicks.
            return new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setMessage(mMessage)
                    .setCancelable(cancelable)
                    .setPositiveButton(mConfirmText, listener(mConfirmListener))
                    .setNegativeButton(mCancelText, listener(mCancelListener))
                    .create();
        }

        /**
         * Adapts a listener to the platform callback; which is dropped because each button gets
         * its own wrapper, and a null listener leaves a click that only closes the dialog.
         */
        private DialogInterface.OnClickListener listener(final OnDialogClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(dialog, false);
                    }
                }
            };
        }
    }
}
