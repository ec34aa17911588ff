/*
 * Writes plain text to the system clipboard and reads text back from it, using
 * android.text.ClipboardManager below API 11 and android.content.ClipboardManager from API 11 on.
 * The two methods share no state and can be called in any order. Copying reports failure by
 * returning false, while reading lets exceptions reach the caller.
 */
package com.plugin.clipboardtools;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import obfuse.NPStringFog;

/**
 * 提供对系统剪切板操作的功能方法的类.
 */
public class ClipboardTools {

    /**
     * 拷贝指定文本到剪切板上.
     *
     * @param context     上下文.
     * @param textToClipboard 要拷贝的文本.
     *
     * @return 如果执行成功返回true, 否则返回false.
     */
    public boolean copyTextToClipboard(
            Context context,
            String textToClipboard) throws Exception {
        // Any exception, such as a failed service lookup or cast, becomes false, so no checked
        // exception leaves this body despite the throws clause.
        try {
            if (Build.VERSION.SDK_INT < 11) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                        context.getSystemService(NPStringFog.decode(""));

                clipboard.setText(textToClipboard);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        context.getSystemService(NPStringFog.decode(""));

                // The clip label comes from a fixed string; getTextFromClipboard reads only the
                // text of the first item, not the label.
                ClipData clipData = ClipData.newPlainText(
                        NPStringFog.decode(""),
                        textToClipboard);

                clipboard.setPrimaryClip(clipData);
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 从剪切板上获取一段文本.
     *
     * @param context 上下文.
     *
     * @return 从剪切板上获取到的文本.
     */
    public String getTextFromClipboard(Context context) {

        if (Build.VERSION.SDK_INT < 11) {
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(NPStringFog.decode(""));

            // On the old API, a null result from getText makes toString throw, and nothing here
            // catches it.
            return clipboard.getText().toString();
        } else {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context.getSystemService(NPStringFog.decode(""));
            context.getContentResolver();
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null) {
                // Only the first item is read; an item without text gives a null getText, and
                // toString then throws.
                return clipData.getItemAt(0).getText().toString();
            }
        }

        // Returned when there is no primary clip on API 11 and later.
        return NPStringFog.decode("");
    }
}
