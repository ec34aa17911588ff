/*
 * Looks up one value by key from the content provider whose URI the constructor prepares. It
 * returns the matching string, or null when no row is found, the cursor is null or the query
 * throws.
 */
package cn.jiguang.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

public class ProviderReader {

    private String providerUri;
    private Context context;

    public ProviderReader(Context context) {
        this.providerUri = NPStringFog.decode("");
        this.context = context;
        this.providerUri = StringUtils2.hashString(NPStringFog.decode(""));
    }

    public String queryValue(String key) {
        // A null or empty key returns the default string without querying the provider.
        if (TextUtils.isEmpty(key)) {
            return NPStringFog.decode("");
        }
        Cursor cursor;
        String value = null;
        try {
            // The key goes in as the only selection argument with no selection clause. Only the
            // first row is read, from the named column.
            cursor = context.getContentResolver().query(Uri.parse(providerUri), null, null, new String[]{key}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                }
                cursor.close();
            } else {
                Logger.debug(NPStringFog.decode(""), "");
            }
            return value;

        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return value;
    }
}
