/*
 * Walks the user through up to two non-cancelable dialogs after a permission is refused and
 * reports the result through ProcessListener. The first dialog names the permission; its positive
 * button calls tryAgain, its negative button opens a confirmation dialog whose positive button
 * calls exit and negative button calls tryAgain. All texts are string resources looked up by name
 * at runtime, and ProcesorDialog is a small builder over AlertDialog.
 */
package com.ms.sdk.core.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import obfuse.NPStringFog;

public class PermissionProcesor {

    /**
     * Shows dialogs, so it needs a live Activity on the UI thread. Exactly one listener method
     * fires per pass, and only after a button press because neither dialog can be cancelled;
     * processListener is used without a null check.
     */
    public static void process(Activity activity, final String permissionsName, final ProcessListener processListener) {
        waringDialog(activity, permissionsName, new ProcesorDialog.DialogListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, boolean isCheck) {
                if (isCheck) {
                    processListener.tryAgain();
                } else {
                    confirmWaringDialog(activity, permissionsName, new ProcesorDialog.DialogListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, boolean isExit) {
                            if (isExit) {
                                processListener.exit();
                            } else {
                                processListener.tryAgain();
                            }
                        }
                    });
                }
            }
        });
    }

    private static void waringDialog(Activity activity, String permissionName, ProcesorDialog.DialogListener listener) {
        String messageTemplate = getResString(activity, NPStringFog.decode(""));
        // The resource template is fed to String.format, so it needs a placeholder such as %s for
        // the permission name.
        String message = String.format(messageTemplate, permissionName);
        ProcesorDialog.create(activity)
                .message(message)
                .negative(getResString(activity, NPStringFog.decode("")))
                .positive(getResString(activity, NPStringFog.decode("")))
                .clickListener(listener)
                .show();
    }

    private static void confirmWaringDialog(Activity activity, String permissionName, ProcesorDialog.DialogListener listener) {
        String messageTemplate = getResString(activity, NPStringFog.decode(""));
        String message = String.format(messageTemplate, permissionName);
        // Positive here means exit (true), negative means try again (false); see the listener in
        // process.
        ProcesorDialog.create(activity)
                .message(message)
                .positive(getResString(activity, NPStringFog.decode("")))
                .negative(getResString(activity, NPStringFog.decode("")))
                .clickListener(listener)
                .show();
    }


    /**
     * getIdentifier returns 0 for an unknown name, and getString then throws
     * Resources.NotFoundException.
     */
    private static String getResString(Context context, String name) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(name, NPStringFog.decode(""), context.getPackageName());
        return res.getString(resId);
    }

    public interface ProcessListener {
        void tryAgain();
        void exit();
    }

    /**
     * Each create builds a fresh AlertDialog marked non-cancelable, so back press or an outside
     * touch cannot dismiss it; only its buttons close it.
     */
    public static class ProcesorDialog {

        public static final String TAG = "";
        private AlertDialog alertDialog;
        /**
         * Read when a button is clicked, not when the button is set, so clickListener may be
         * called before or after positive and negative.
         */
        private DialogListener listener;

        private ProcesorDialog() {
        }

        private ProcesorDialog(Activity activity) {
            alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setCancelable(false).create();
        }

        public static ProcesorDialog create(Activity activity) {
            return new ProcesorDialog(activity);
        }

        public ProcesorDialog title(String title) {
            alertDialog.setTitle(title);
            return this;
        }

        public ProcesorDialog message(String message) {
            alertDialog.setMessage(message);
            return this;
        }

        public ProcesorDialog clickListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ProcesorDialog positive(String positive) {
            // AlertDialog dismisses itself after a button click; the listener receives true for
            // this button.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (listener != null) {
                        listener.onClick(dialogInterface, true);
                    }
                }
            });
            return this;
        }

        public ProcesorDialog negative(String negative) {
            // Reports false to the listener; the dialog closes just as for the positive button.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (listener != null) {
                        listener.onClick(dialogInterface, false);
                    }
                }
            });
            return this;
        }

        public ProcesorDialog show() {
            alertDialog.show();
            return this;
        }

        /**
         * Becomes false once a button press has dismissed the dialog.
         */
        public boolean isShowing() {
            return alertDialog.isShowing();
        }

        public interface DialogListener {
            /**
             * The flag is true for the positive button and false for the negative one; what each
             * means depends on the dialog showing it.
             */
            void onClick(DialogInterface dialogInterface, boolean isCheck);
        }
    }
}
