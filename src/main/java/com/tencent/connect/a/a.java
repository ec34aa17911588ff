package com.tencent.connect.a;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.report.d;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.g;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class a {
    private static boolean g_2 = false;
    private static Class<?> b = null;
    private static Class<?> a = null;
    private static Method d_3 = null;
    private static Method e = null;
    private static Method f = null;
    private static Method c = null;

    public static boolean a(Context context, QQToken qQToken) {
        return g.a(context, qQToken.getAppId()).b(NPStringFog.decode(""));
    }

    public static void b(Context context, QQToken qQToken) {
        try {
            if (a(context, qQToken)) {
                f.invoke(a, new Object[]{true});
            } else {
                f.invoke(a, new Object[]{false});
            }
        } catch (Exception e1) {
            SLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e1.toString());
        }
    }

    public static void c(Context context, QQToken qQToken) {
        String appId = qQToken.getAppId();
        String str = NPStringFog.decode("") + appId;
        try {
            a = Class.forName(NPStringFog.decode(""));
            b = Class.forName(NPStringFog.decode(""));
            c = b.getMethod(NPStringFog.decode(""), new Class[]{Context.class, String.class});
            d_3 = b.getMethod(NPStringFog.decode(""), new Class[]{Context.class, String.class, String[].class});
            e = b.getMethod(NPStringFog.decode(""), new Class[]{Context.class, Integer.TYPE});
            f = a.getMethod(NPStringFog.decode(""), new Class[]{Boolean.TYPE});
            b(context, qQToken);
            a.getMethod(NPStringFog.decode(""), new Class[]{Boolean.TYPE}).invoke(a, new Object[]{false});
            a.getMethod(NPStringFog.decode(""), new Class[]{Boolean.TYPE}).invoke(a, new Object[]{true});
            a.getMethod(NPStringFog.decode(""), new Class[]{Integer.TYPE}).invoke(a, new Object[]{1440});
            Class cls = Class.forName(NPStringFog.decode(""));
            a.getMethod(NPStringFog.decode(""), new Class[]{cls}).invoke(a, new Object[]{cls.getField(NPStringFog.decode("")).get(null)});
            b.getMethod(NPStringFog.decode(""), new Class[]{Context.class, String.class, String.class}).invoke(b, new Object[]{context, str, Class.forName(NPStringFog.decode("")).getField(NPStringFog.decode("")).get(null)});
            g_2 = true;
        } catch (Exception e1) {
            SLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e1.toString());
        }
    }

    public static void d(Context context, QQToken qQToken) {
        if (!TextUtils.isEmpty(qQToken.getOpenId())) {
            d.a().a(qQToken.getOpenId(), qQToken.getAppId(), NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "");
        }
        if (g_2) {
            b(context, qQToken);
            if (qQToken.getOpenId() != null) {
                try {
                    c.invoke(b, new Object[]{context, qQToken.getOpenId()});
                } catch (Exception e1) {
                    SLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e1.toString());
                }
            }
        }
    }

    public static void a(Context context, QQToken qQToken, String str, String... strArr) {
        if (g_2) {
            b(context, qQToken);
            try {
                d_3.invoke(b, new Object[]{context, str, strArr});
            } catch (Exception e1) {
                SLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e1.toString());
            }
        }
    }
}
