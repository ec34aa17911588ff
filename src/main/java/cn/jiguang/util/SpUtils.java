/*
 * Stores and retrieves string values in a private SharedPreferences file, encrypting them through
 * AesCipher with the KEY and IV constants. Each preference key joins a fixed prefix, the caller's
 * key name, a separator and the service type, so the same name is stored separately for each
 * service type. Writes can also report events tagged with a sequence number. The preferences
 * handle is opened lazily by whichever method runs first, then shared.
 */
package cn.jiguang.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.download.SeqManager;
import cn.jiguang.log.Logger;
import cn.jiguang.report.EventReporter;
import cn.jiguang.stat.EventType;
import obfuse.NPStringFog;

public class SpUtils {

    private static final String PREFS_NAME = StringUtils2.base64Decode(NPStringFog.decode(""));
    private static final String KEY_PREFIX = StringUtils2.base64Decode(NPStringFog.decode(""));
    private static final String KEY = StringUtils2.base64Decode(NPStringFog.decode(""));
    public static  final String IV  = StringUtils2.base64Decode(NPStringFog.decode(""));

    /**
     * Set on first use by either method, without synchronisation.
     */
    private static SharedPreferences prefs;

    public static String getEncryptedValue(Context context, int serviceType, String keyName) {
        if (null == prefs){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // This key has to match the one built in putEncryptedValue. For example, name "a" with
        // service type 3 ends in the separator followed by "3".
        String result = prefs.getString(KEY_PREFIX + keyName + NPStringFog.decode("") + serviceType, NPStringFog.decode(""));
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + result);
        // 非默认值时解密
        if (!NPStringFog.decode("").equals(result)) {
            try {
                String temp = new String(AesCipher.decryptBase64Bytes(result, KEY, IV));
                result = temp;
            } catch (Exception e1) {
                Logger.debug(NPStringFog.decode(""), "");
            }
        }
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + result);
        return result;
    }

    /**
     * When needStatistics is true, one sequence number is drawn and reused for every event this
     * call reports. A TYPE_2004 event with status 0 goes before writing, status 2 if encryption
     * fails, then status 1 for both TYPE_2004 and TYPE_2000 after the commit.
     */
    public static void putEncryptedValue(Context context, int serviceType, String key, String value, boolean needStatistics) {
        int seq = -1;
        if (needStatistics) {
            seq = SeqManager.getInstance().nextSeq(context, serviceType);
            EventReporter.getInstance().report(context, serviceType,seq, EventType.TYPE_2004, 0, null);
        }
        if (null == prefs){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        try {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + value);
            value = AesCipher.encryptToBase64(value.getBytes(), KEY, IV);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + value);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            if (needStatistics) {
                EventReporter.getInstance().report(context, serviceType,seq, EventType.TYPE_2004, 2, e.getMessage());
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PREFIX + key + NPStringFog.decode("") + serviceType, value);
        // commit writes synchronously, so the value is stored before the completion events below
        // are reported.
        editor.commit();
        if (needStatistics){
            EventReporter.getInstance().report(context, serviceType,seq, EventType.TYPE_2004, 1, null);
            EventReporter.getInstance().report(context, serviceType, seq, EventType.TYPE_2000, 1, null);
        }
    }

}
