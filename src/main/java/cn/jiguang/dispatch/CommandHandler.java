/*
 * Routes an action name and an optional parameter to SDK components and returns whatever the
 * matched branch produces. handleAction checks the action against three chains in turn: one used
 * for any parameter, one for a Bundle parameter and one for an Intent parameter. A packet-bearing
 * Bundle goes through handleBundle, where decodePacket parses it and stores the session id in
 * sessionId. sendPacket then reads that id, so decoding must happen before the reply is built.
 * shutdownServices calls a fixed sequence of component stops.
 */
package cn.jiguang.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class CommandHandler {

    /**
     * Written by decodePacket and read by sendPacket; it stays 0 until the first packet is
     * decoded, so a reply built before then carries session id 0.
     */
    private static long sessionId = 0;

    static {
        // Runs once, when the class is first initialized, before any handleAction call.
        cn.jiguang.o.d.a(NPStringFog.decode(""));
        cn.jiguang.o.d.a(NPStringFog.decode(""));
        cn.jiguang.o.d.a(NPStringFog.decode(""));
    }

    /**
     * Returns a value only from the branches that return one; every other path, including any
     * Throwable caught below, yields null.
     */
    public static Object handleAction(Context context, String action, Object param) {
        try {
            if (context == null) {
                cn.jiguang.an.a.d(NPStringFog.decode(""), "");
                return null;
            }
            if (TextUtils.isEmpty(action)) {
                cn.jiguang.an.a.d(NPStringFog.decode(""), "");
                return null;
            }
            // Fills this static only while it is empty, so a value already set elsewhere is kept.
            if (TextUtils.isEmpty(cn.jiguang.o.c.a.b)) {
                cn.jiguang.o.c.a.b = Build.MANUFACTURER;
            }
            // Actions handled for any kind of parameter
            if (action.equals(NPStringFog.decode(""))) {
                // Branches without a return do not end the call; execution falls through to the
                // Bundle and Intent checks below with the same action and param.
                shutdownServices(context, param);
            } else if (action.equals(NPStringFog.decode(""))) {
                return cn.jiguang.ak.a.a().g(context);
            } else if (action.equals(NPStringFog.decode(""))) {
                return cn.jiguang.aq.a.b(context);
            } else if (action.equals(NPStringFog.decode(""))) {
                return cn.jiguang.aq.a.a(context, param);
            } else if (action.equals(NPStringFog.decode(""))) {
                return cn.jiguang.q.b.a().f(context);
            } else if (action.equals(NPStringFog.decode(""))) {
                cn.jiguang.q.b.a().g(context);
                cn.jiguang.aq.a.a(context, NPStringFog.decode(""));
                cn.jiguang.am.e.a().g(context);
            } else if (action.equals(NPStringFog.decode(""))) {
                return cn.jiguang.x.a.a(context);
            } else if (action.equals(NPStringFog.decode(""))) {
                cn.jiguang.p.b.a().b(context);
                cn.jiguang.aq.a.a(context, NPStringFog.decode(""));
                cn.jiguang.am.e.a().b(context);
                // The callback passed here has an empty body, so nothing in this class runs when
                // it is invoked.
                cn.jiguang.bi.b.a()
                        .b(3000, 3000L, new cn.jiguang.bi.a() {
                            @Override
                            public void a(Message msg) {
                            }
                        });
            } else if (action.equals(NPStringFog.decode(""))) {
                return cn.jiguang.u.e.a(context, NPStringFog.decode(""));
            } else if (action.equals(NPStringFog.decode(""))) {
                cn.jiguang.aq.a.a(context, NPStringFog.decode(""));
            }
            // Actions that carry their arguments in a Bundle
            if (param instanceof Bundle) {
                Bundle bundle = (Bundle) param;
                if (action.equals(NPStringFog.decode(""))) {
                    handleBundle(context, bundle);
                } else if (action.equals(NPStringFog.decode(""))) {
                    // -1 is the default for a missing key and marks it absent; the work name is
                    // checked first, so a call missing both keys takes the empty-name branch.
                    int serviceId = bundle.getInt(NPStringFog.decode(""), -1);
                    String workName = bundle.getString(NPStringFog.decode(""));
                    if (TextUtils.isEmpty(workName)) {
                        cn.jiguang.an.a.d(NPStringFog.decode(""), "");
                    } else if (serviceId == -1) {
                        cn.jiguang.an.a.d(NPStringFog.decode(""), "");
                    } else {
                        cn.jiguang.as.e.a(context, bundle, serviceId);
                    }
                } else if (action.equals(NPStringFog.decode(""))) {
                    cn.jiguang.ap.a.a().a(context, bundle);
                } else if (action.equals(NPStringFog.decode(""))) {
                    // Bundle.getBoolean returns false when the key is absent, so a missing flag
                    // stores false.
                    boolean enabled = bundle.getBoolean(NPStringFog.decode(""));
                    cn.jiguang.an.a.a(NPStringFog.decode(""), NPStringFog.decode("") + enabled);
                    cn.jiguang.o.b.b(context, NPStringFog.decode(""), enabled);
                } else if (action.equals(NPStringFog.decode(""))) {
                    // Bundle.getString returns null for a missing key, so an absent key resets the
                    // matching static to null rather than keeping the old value.
                    cn.jiguang.as.b.a_3 = bundle.getString(NPStringFog.decode(""));
                    cn.jiguang.u.a.a_3 = bundle.getString(NPStringFog.decode(""));
                    cn.jiguang.am.d.a_3 = bundle.getString(NPStringFog.decode(""));
                } else if (action.equals(NPStringFog.decode(""))) {
                    // A missing key reaches the call as 0, the getInt default.
                    cn.jiguang.ao.a.a(context, bundle.getInt(NPStringFog.decode("")));
                } else if (action.equals(NPStringFog.decode(""))) {
                    cn.jiguang.o.b.a(context, bundle.getBoolean(NPStringFog.decode("")));
                }
            }
            // Checked independently of the Bundle chain, since a param can only be one of the two
            // types.
            if (param instanceof Intent) {
                Intent intent = (Intent) param;
                if (action.equals(NPStringFog.decode(""))) {
                    cn.jiguang.i.b.a().a(context, intent);
                }
            }
        } catch (Throwable th) {
            // Catching Throwable means this method never throws; the caller sees null.
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
        return null;
    }

    // Packet layout: 8-byte session id, 2-byte length, then the JSON text of that length.
    private static JSONObject decodePacket(Bundle bundle) {
        try {
            byte[] buff = bundle.getByteArray(NPStringFog.decode(""));
            ByteBuffer dataBuffer = ByteBuffer.wrap(buff);
            sessionId = dataBuffer.getLong();
            byte[] data = new byte[dataBuffer.getShort()];
            dataBuffer.get(data);
            String json = new String(data, NPStringFog.decode(""));
            cn.jiguang.an.a.a(NPStringFog.decode(""), NPStringFog.decode("") + json);
            return new JSONObject(json);
        } catch (Exception e) {
            cn.jiguang.an.a.d(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return null;
    }

    /**
     * Builds the reply from the current sessionId and the timestamp read first. The reply carries
     * the fixed values 25, 1 and 0 alongside the encoded bytes, and the finished bundle is passed
     * to cn.jiguang.o.d.a.
     */
    private static void sendPacket(Context context, int cmd) {
        long now = d.a();
        String json = cn.jiguang.u.b.a(context, cmd);
        byte[] sendData = d.a(sessionId, json);
        Bundle bundle = new Bundle();
        bundle.putInt(NPStringFog.decode(""), 25);
        bundle.putInt(NPStringFog.decode(""), 1);
        bundle.putLong(NPStringFog.decode(""), now);
        bundle.putLong(NPStringFog.decode(""), 0);
        bundle.putByteArray(NPStringFog.decode(""), sendData);
        if (!TextUtils.isEmpty(json)) {
            cn.jiguang.an.a.a(NPStringFog.decode(""), NPStringFog.decode("") + json);
        }
        cn.jiguang.o.d.a(context, bundle);
    }

    /**
     * A reply is sent for every packet that decodes, before dispatch, so unknown commands are
     * still answered.
     */
    private static void handleBundle(Context context, Bundle bundle) {
        JSONObject object = decodePacket(bundle);
        if (object == null) {
            return;
        }
        // optInt returns 0 when the key is missing; 0 matches no case, so such a packet gets a
        // reply and nothing else.
        int cmd = object.optInt(NPStringFog.decode(""));
        sendPacket(context, cmd);
        switch (cmd) {
            case 4:
                cn.jiguang.i.a.a().c(context);
                break;
            case 5:
            case 45:
                // Commands 5 and 45 share this branch, and the handler runs only while this check
                // holds; otherwise the reply is the only effect.
                if (cn.jiguang.d.a.l(context)) {
                    cn.jiguang.ak.a.a().b(context, object);
                }
                break;
            case 9:
                cn.jiguang.i.c.a().c(context);
                break;
            case 44:
                cn.jiguang.i.d.a().c(context);
                break;
            case 50:
                cn.jiguang.aq.b.a(context, object);
                break;
            case 51:
                cn.jiguang.q.f.a().a(context, object);
                break;
            case 52:
                cn.jiguang.l.b.a().b(context, object);
                break;
            case 54:
                cn.jiguang.i.d.a().a(context, object);
                break;
            case 55:
                cn.jiguang.o.d.a(context, object);
                break;
            case 58:
                cn.jiguang.p.b.a().a(context, object);
                break;
            case 70:
                cn.jiguang.aq.a.a(context);
                break;
            case 74:
                cn.jiguang.i.e.a().c(context);
                break;
            case 79:
                cn.jiguang.am.e.a().g(context);
                break;
            default:
                break;
        }

    }

    /**
     * The order of the stops is fixed by the sequence below, and there is no early exit, so each
     * call is made. The one exception is the component guarded by the same check used for commands
     * 5 and 45.
     */
    private static void shutdownServices(Context context, Object param) {
        cn.jiguang.l.b.a().d(context);
        if (cn.jiguang.d.a.l(context)) {
            cn.jiguang.ak.a.a().d(context);
        }
        cn.jiguang.am.e.a().b(context);
        // Example: a Bundle whose flag is true passes 2; a flag that is false or absent, or a
        // param that is not a Bundle, passes 0.
        int requestId = 0;
        if (param instanceof Bundle) {
            Bundle bundle = (Bundle) param;
            if (bundle.getBoolean(NPStringFog.decode(""))) {
                requestId = 2;
            }
        }
        cn.jiguang.ao.a.a(context, requestId);
        cn.jiguang.q.b.a().b(context);
        cn.jiguang.q.c.a().b(context);
        cn.jiguang.q.e.a().b(context);
        cn.jiguang.i.a.a().b(context);
        cn.jiguang.i.e.a().b(context);
        cn.jiguang.i.b.a().b(context);
        cn.jiguang.i.d.a().b(context);
        cn.jiguang.q.d.a().b(context);
        cn.jiguang.p.b.a().c(context);
        cn.jiguang.aq.a.a(context, NPStringFog.decode(""));
        cn.jiguang.aq.b.a(context, null);
        cn.jiguang.aq.d.a().b(context);
    }
}
