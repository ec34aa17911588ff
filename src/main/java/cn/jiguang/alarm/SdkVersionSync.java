/*
 * Reports each registered action's SDK version when it differs from the version last saved for
 * that action. sync walks Dispatcher.actions, keeps versions that resolveSdkVersion accepts, and
 * sends each as a short packet through EventReporter. It records the message id against the action
 * name in pending. onResponse saves the action's current version so the next sync skips it;
 * onFailed and onTimeout only drop the pending entry, so the same version is sent again on a later
 * sync. Once pending empties after a response and FeatureProbe reports nothing enabled, a dispatch
 * goes to HeartbeatManager. hasSdkVersion runs the same comparison without sending anything.
 */
package cn.jiguang.alarm;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JDispatchAction;
import cn.jiguang.appinfo.FeatureProbe;
import cn.jiguang.event.EventReporter;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.protocol.PacketBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import obfuse.NPStringFog;

public class SdkVersionSync {
	private static volatile SdkVersionSync instance;
	private static final Object lock = new Object();
	/**
	 * Message id to action name for reports still awaiting a response, failure or timeout.
	 */
	private Map<Long, String> pending = new HashMap<>();

	/**
	 * Double-checked lazy singleton guarded by a private lock object.
	 */
	public static SdkVersionSync getInstance() {

		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SdkVersionSync();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the new version unless it is empty or equal to the stored one; in those cases it
	 * returns a fixed constant instead. Callers treat an empty result as nothing to report.
	 */
	private String resolveSdkVersion(Context context, String action, String newVersion) {
		String oldVersion = SpHelper.getValue(context, ConfigKey.sdkVersionKey(action));
		String value = newVersion;
		if (TextUtils.isEmpty(newVersion) || newVersion.equals(oldVersion)) {
			LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + action + NPStringFog.decode("") + (TextUtils.isEmpty(newVersion) ? NPStringFog.decode("") : newVersion));
			value = NPStringFog.decode("");
		}
		return value;
	}

	private void reportAction(Context context, short id, String packet, String action) {
		LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + action + NPStringFog.decode("") + id + NPStringFog.decode("") + packet);
		// The message id comes from MessageManager's shared counter, so ids do not clash with
		// other sequence users.
		long msgId = MessageManager.nextSequence();
		byte[] bytes = PacketBuilder.buildShortPacket(id, (short) 1, packet);
		// Sent as type 26 with a 10000 ms ttl; the returned response, failure or timeout is
		// matched back by msgId.
		EventReporter.reportBinary(context, NPStringFog.decode(""), 26, 0, msgId, 10000L, bytes);
		// Recorded only after the report is handed off.
		pending.put(msgId, action);
	}

	public void sync(Context context) {
		if (context == null) {
			LogUtil2.warnInternal(NPStringFog.decode(""), "");
			return;
		}
		HashMap<String, JDispatchAction> actions = Dispatcher.actions;
		if (actions != null && !actions.isEmpty()) {
			Set<Entry<String, JDispatchAction>> actionSet = actions.entrySet();
			for (Entry<String, JDispatchAction> entry : actionSet) {
				JDispatchAction action = entry.getValue();
				if (action == null) {
					continue;
				}

				// The map key is the action name; it is passed both to the action's own getters
				// and to the stored-version lookup.
				String sdkVersion = resolveSdkVersion(context, entry.getKey(), action.getSdkVersion(entry.getKey()));
				if (!TextUtils.isEmpty(sdkVersion)) {
					reportAction(context, action.getUserCtrlProperty(entry.getKey()), sdkVersion, entry.getKey());
				}
			}
		}
	}

	public void onResponse(Context context, long msgId) {
		// Removing first means a duplicate response for the same id finds nothing and only logs.
		String action = pending.remove(msgId);
		if (!TextUtils.isEmpty(action)) {
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + msgId + NPStringFog.decode("") + action);
			// Saves the action's current version at response time rather than the one that was
			// sent.
			String entry = Dispatcher.getInstance().getSdkVersionOr(action, NPStringFog.decode(""));
			if (!TextUtils.isEmpty(entry)) {
				SpHelper.save(context, new ConfigKey[] {ConfigKey.sdkVersionKey(action).setValue(entry)});
			} else {
				LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + action);
			}
		} else {
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + msgId);
		}
		// The final dispatch runs only when this response empties pending and no probed feature is
		// enabled.
		if (pending != null && pending.isEmpty()) {
			if (!FeatureProbe.getInstance().isAnyEnabled(context)) {
				HeartbeatManager.getInstance().dispatch(context, NPStringFog.decode(""), null);
				return;
			}
		}
	}

	/**
	 * Nothing is persisted, so the version stays different from the stored one and is reported
	 * again on the next sync; retry is only logged.
	 */
	public void onFailed(Context context, long msgId, int retry) {
		String action = pending.remove(msgId);
		if (!TextUtils.isEmpty(action)) {
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + msgId + NPStringFog.decode("") + action + NPStringFog.decode("") + retry);
			String version = Dispatcher.getInstance().getSdkVersionOr(action, NPStringFog.decode(""));
			if (TextUtils.isEmpty(version)) {
				LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + action);
				return;
			}
		} else {
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + msgId);
		}
	}

	public void onTimeout(Context context, long sequence) {
		LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + sequence);
		// Dropping the entry lets a late response for this id fall through to the not-found log.
		pending.remove(sequence);
	}

	/**
	 * Returns true as soon as any action's version would be reported by sync, and false for a null
	 * context or no registered actions.
	 */
	public boolean hasSdkVersion(Context context) {
		if (context == null) {
			LogUtil2.warnAll(NPStringFog.decode(""), "");
			return false;
		}
		HashMap<String, JDispatchAction> actions = Dispatcher.actions;
		if (actions != null && !actions.isEmpty()) {
			Set<Entry<String, JDispatchAction>> actionSet = actions.entrySet();
			for (Entry<String, JDispatchAction> entry : actionSet) {
				JDispatchAction action = entry.getValue();
				if (action == null) {
					continue;
				}

				String sdkVersion = resolveSdkVersion(context, entry.getKey(), action.getSdkVersion(entry.getKey()));
				if (!TextUtils.isEmpty(sdkVersion)) {
					return true;
				}
			}
		}
		return false;
	}
}
