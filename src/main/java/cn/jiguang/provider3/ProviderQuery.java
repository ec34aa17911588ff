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

    public String queryProvider(int i, String projection) {
        String ret = null;
        Cursor query;
        try {
            Uri parse;
            switch (i) {
                case 0:
                    parse = Uri.parse(StringUtils2.hashString(NPStringFog.decode("")));
                    break;
                case 1:
                    parse = Uri.parse(StringUtils2.hashString(NPStringFog.decode("")) + projection);
                    break;
                case 2:
                    parse = Uri.parse(StringUtils2.hashString(NPStringFog.decode("")) + projection);
                    break;
                default:
                    parse = null;
                    break;
            }
            query = this.context.getContentResolver().query(parse, null, null, null, null);
            if (query != null) {
                if (query.moveToNext()) {
                    ret = query.getString(query.getColumnIndex(NPStringFog.decode("")));
                }
                query.close();
                return ret;
            }
            Logger.debug(NPStringFog.decode(""), "");
            return null;
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            return ret;
        }
    }
}
