/*
 * Thin wrappers that forward to JCoreManager.onEvent with a fixed numeric event code, packing
 * arguments into a Bundle or into trailing varargs. Callers select the event by choosing the
 * method. The static foreground and state fields are set by handleSwitch. On a switch to the
 * foreground, it resets a heartbeat interval of 120 or more and resumes AppSyncManager.
 */
package cn.jiguang.event;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.alarm.HeartbeatManager;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.sync.AppSyncManager;

import java.util.Map;

import obfuse.NPStringFog;

public class EventReporter {
	/**
	 * Last state received by handleSwitch; a -1 from the bundle is stored as 1 or 0 according to
	 * foreground.
	 */
	public static int state;
	public static boolean foreground;

	/**
	 * The four post methods differ only in the event code sent with the runnable (78, 75, 77, 76);
	 * JCoreManager decides how each one runs.
	 */
	public static void postRunnableForeground(Runnable r,int... delays) {
		JCoreManager.onEvent(null, null, 78, null, null, r);
	}

	public static void postRunnableBackground(Runnable r,int... delays) {
		JCoreManager.onEvent(null, null, 75, null, null, r);
	}

	public static void postRunnableDelayed(Runnable r,int... delays) {
		JCoreManager.onEvent(null, null, 77, null, null, r);
	}

	public static void postRunnableIdle(Runnable r,int... delayStamps) {
		JCoreManager.onEvent(null, null, 76, null, null, r);
	}

	/**
	 * Returns null whenever the result is not a Map, including a null result.
	 */
	public static Map getEventMap(Context context) {
		Object obj = JCoreManager.onEvent(context, NPStringFog.decode(""), 45, null, null);
		if (obj instanceof Map) {
			return (Map) obj;
		}
		return null;
	}

	/**
	 * The instanceof check makes the unboxing safe; any other result gives 0.
	 */
	public static int getIntValue(Context context) {
		Object obj = JCoreManager.onEvent(context, NPStringFog.decode(""), 47, null, null);
		if (obj instanceof Integer) {
			return (Integer) obj;
		}
		return 0;
	}

	/**
	 * Unlike sendBundle, this uses event 59 and also puts a long key fixed at 0.
	 */
	public static void reportBinaryWithTag(Context context, String tag, int priority,
										   int channel, long ts, long sn, byte[] data) {
		Bundle bundle = new Bundle();
		bundle.putInt(NPStringFog.decode(""), priority);
		bundle.putInt(NPStringFog.decode(""), channel);
		bundle.putLong(NPStringFog.decode(""), ts);
		bundle.putLong(NPStringFog.decode(""), 0);
		bundle.putByteArray(NPStringFog.decode(""), data);
		bundle.putLong(NPStringFog.decode(""), sn);
		JCoreManager.onEvent(context, tag, 59, null, bundle);
	}

	public static void reportSetInt(Context context, int enable) {
		JCoreManager.onEvent(context, NPStringFog.decode(""), 51, "", null, enable);
	}

	public static void reportText(String text){
		JCoreManager.onEvent(null, null, 13, text, null);
	}

	public static void reportBinary(Context context, String tag, int priority,
									int channel, long ts, long sn, byte[] data) {
		// Always takes the realtime path, so sendBundle sends event 17 rather than 16.
		sendBundle(context, tag, priority, channel, ts, sn, data, true);
	}

	public static void reportDuration(Context context, long duration) {
		// Zero and negative durations are dropped without any event.
		if (duration >0) {
			JCoreManager.onEvent(context, NPStringFog.decode(""), 37, null, null, duration);
		}
	}

	public static void reportBoot(Context context) {
		JCoreManager.onEvent(context, NPStringFog.decode(""), 38, null, null);
	}

    public static void reportString(Context context, String body) {
        JCoreManager.onEvent(context, NPStringFog.decode(""), 36, null, null, body);
    }

    public static void reportObject(Context context, Object obj) {
        JCoreManager.onEvent(context, NPStringFog.decode(""), 39, null, null, obj);
    }

    /**
     * isRealtime selects only the event code; the bundle contents are the same either way.
     */
    private static void sendBundle(Context context, String type, int priority, int channel, long ts,
                                   long sn, byte[] data, boolean isRealtime) {
        Bundle bundle = new Bundle();
        bundle.putInt(NPStringFog.decode(""), priority);
        bundle.putInt(NPStringFog.decode(""), channel);
        bundle.putLong(NPStringFog.decode(""), ts);
        bundle.putLong(NPStringFog.decode(""), sn);
        bundle.putByteArray(NPStringFog.decode(""), data);

        JCoreManager.onEvent(context, type, isRealtime ? 17 : 16, null, bundle);
    }

	public static void reportNamedLong(Context context, String tag,long msg) {
		JCoreManager.onEvent(context, NPStringFog.decode(""), 44, null, null, tag, msg);
	}

	public static void reportCount(Context context,int count) {
		JCoreManager.onEvent(context, NPStringFog.decode(""), 57, null, null, count);
	}

	public static void reportTimedEvent(Context context, long timestamp, String type, String msg) {
		JCoreManager.onEvent(context, NPStringFog.decode(""), 35, null, null, timestamp, type, msg);
	}

	public static void reportStop(Context context) {
		JCoreManager.onEvent(context, NPStringFog.decode(""), 48, null, null);
	}

	public static void handleSwitch(Context ctx, Bundle b){

		// A null bundle leaves both static fields unchanged. Missing keys read as false and 0.
		if(null!=b){
			foreground = b.getBoolean(NPStringFog.decode(""));
			state = b.getInt(NPStringFog.decode(""));
			// -1 时按前后台状态取值
			if(state==-1){
				// For example, state -1 with foreground true is stored as 1.
				state = foreground?1:0;
			}

			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + foreground + NPStringFog.decode("") + state);

			// A background switch only updates the two fields; a foreground switch shortens an
			// interval of 120 or more, then resumes sync.
			if(foreground) {
				if(HeartbeatManager.getInstance().getInterval()>= 120){
					HeartbeatManager.getInstance().resetInterval();
				}
				AppSyncManager.getInstance().resume(ctx);
			}
		}

	}

}
