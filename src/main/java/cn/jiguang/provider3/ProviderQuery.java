/*
 * Queries a content provider chosen by request code and returns one string column from its first
 * row. It returns null when there is no row or no cursor.
 */
package cn.jiguang.provider3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

public class ProviderQuery {
    private Context context;

    public ProviderQuery(Context context) {
        this.context = context;
    }

    public String queryProvider(int code, String projection) {
        String ret = null;
        Cursor cursor;
        try {
            Uri uri;
            // Code 0 uses a fixed URI; codes 1 and 2 append the caller's projection to their base
            // URI; any other code leaves uri null.
            switch (code) {
                case 0:
                    uri = Uri.parse(StringUtils2.hashString(NPStringFog.decode("")));
                    break;
                case 1:
                    uri = Uri.parse(StringUtils2.hashString(NPStringFog.decode("")) + projection);
                    break;
                case 2:
                    uri = Uri.parse(StringUtils2.hashString(NPStringFog.decode("")) + projection);
                    break;
                default:
                    uri = null;
                    break;
            }
            cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; with no rows ret stays null.
                if (cursor.moveToNext()) {
                    ret = cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                }
                cursor.close();
                return ret;
            }
            Logger.debug(NPStringFog.decode(""), "");
            return null;
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            // ret is still null unless the failure came after the column was read.
            return ret;
        }
    }
}
