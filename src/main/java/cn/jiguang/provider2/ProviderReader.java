/*
 * Reads a string from a content provider whose Uri is built once in the constructor from a hashed
 * constant. Each query method delegates to one ProviderUtils variant; two of them pass this app's
 * package name as the argument. Each falls back to a default string if an exception escapes.
 */
package cn.jiguang.provider2;

import android.content.Context;
import android.net.Uri;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

public class ProviderReader {


    private Context context;
    private Uri uri;

    public ProviderReader(Context context) {
        this.context = context;
        String clazzName = StringUtils2.hashString(NPStringFog.decode(""));
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + clazzName);
        uri = Uri.parse(clazzName);
    }

    public String queryWithPackageName() {
        String data;
        try {
            // ProviderUtils catches its own failures and returns null, so null can come back from
            // here. This catch covers errors raised before the call, such as a null context in
            // getPackageName().
            data = ProviderUtils.queryProviderWithParam(context, context.getPackageName(), uri);
            return data;
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return NPStringFog.decode("");
    }

    public String queryUri() {
        String data;
        try {
            data = ProviderUtils.queryProviderString(context, uri);
            return data;
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return NPStringFog.decode("");
    }

    public String queryLegacyWithPackageName() {
        String data;
        try {
            data = ProviderUtils.queryProviderLegacy(context, context.getPackageName(), uri);
            return data;
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return NPStringFog.decode("");
    }


}
