/*
 * Masks a real name for display: the first character always stays, the last one stays only when
 * the name has three or more characters, and each other position is replaced in a StringBuffer
 * copy. Empty, null and one-character input short-circuit to a fixed value instead of being
 * masked.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;

import obfuse.NPStringFog;

/**
 * @des 实名姓名脱敏
 */
public class RealNameFormatUtil {
    private static final String TAG = "";


    /**
     * 替换除第一个字以外的字，三个字及以上时保留最后一个字
     */
    public static String format(String realName) {

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + realName);
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches the length
        // check or the StringBuffer constructor.
        if(TextUtils.isEmpty(realName)) {
            MSLog.i(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }
        //将 str 转换为字符串缓冲，方便后面调用操作字符串的方法
        StringBuffer sb = new StringBuffer(realName);
        // 只有一个字的现象，直接返回
        if(realName.length() == 1) {
            // A one-character name returns the fixed value rather than realName itself.
            MSLog.i(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }

        for (int i = 0; i < sb.length(); i++) {
            if (i != 0) {
                // Worked example: a four-character name keeps indexes 0 and 3 and masks 1 and 2. A
                // two-character name masks index 1, because the length test fails there.
                if (i == realName.length() - 1 && realName.length() > 2) {
                    // 姓名是三个字及以上不隐藏最后一个字
                } else {
                    sb.replace(i, i + 1, NPStringFog.decode(""));
                }
            }
        }

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + sb.toString());
        return sb.toString();
    }
}
