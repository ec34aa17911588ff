/*
 * Wraps the shared InfoCache for one caller. It holds a context and a key, passes the key to both
 * token lookups, and swaps a missing result for a fixed default string.
 */
package cn.jiguang.provider3;

import android.content.Context;
import android.text.TextUtils;

import obfuse.NPStringFog;

public class CachedInfo {
    private Context context;
    private String key = NPStringFog.decode("");

    public CachedInfo(Context c) {
        this.context = c;
    }

    public String getTokenB() {
        String token = InfoCache.getInstance(this.context).getTokenB(this.key);
        // Unlike getTokenA, an empty token is replaced here as well, not only a null one.
        return TextUtils.isEmpty(token) ? NPStringFog.decode("") : token;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDeviceId() {
        String id = InfoCache.getInstance(this.context).getDeviceId();
        return id == null ? NPStringFog.decode("") : id;
    }

    public String getTokenA() {
        String token = InfoCache.getInstance(this.context).getTokenA(this.key);
        return token == null ? NPStringFog.decode("") : token;
    }
}
