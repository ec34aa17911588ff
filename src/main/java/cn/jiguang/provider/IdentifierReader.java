/*
 * Thin front end over the SupplierCache singleton that returns each identifier and replaces a
 * missing value with the default string, so callers never receive null.
 */
package cn.jiguang.provider;

import android.content.Context;
import android.text.TextUtils;

import obfuse.NPStringFog;

public class IdentifierReader {

    private Context context;
    private String key = NPStringFog.decode("");

    public IdentifierReader(Context context) {
        this.context = context;
    }

    public String getAaid() {
        String aaid = SupplierCache.getInstance(context).getAaid(key);
        // Unlike the OAID and VAID getters, this one also replaces an empty value, not just null.
        return TextUtils.isEmpty(aaid) ? NPStringFog.decode("") : aaid;
    }

    public String getOaid() {
        String oaid = SupplierCache.getInstance(context).getOaid();
        return oaid == null ? NPStringFog.decode("") : oaid;
    }

    public String getVaid() {
        String vaid = SupplierCache.getInstance(context).getVaid(key);
        return vaid == null ? NPStringFog.decode("") : vaid;
    }

}
