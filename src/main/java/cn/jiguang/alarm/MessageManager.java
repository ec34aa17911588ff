/*
 * Keeps outgoing session packets in a map keyed by session id, sends each one over the heartbeat
 * connection when that connection is running, and holds it until it is removed or times out. add
 * stores packets with a ttl of 0. schedule stores a ttl, stamps lastTime and arms a one-shot
 * scheduler entry under the session id plus 100000. When that entry fires, the task subtracts
 * 100000 and dispatches the session id through HeartbeatManager; onTimeout then drops the entry
 * and reports it to Dispatcher. resendAll walks the map and resends ttl packets that still have at
 * least ten seconds left.
 */
package cn.jiguang.alarm;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.connect.ConnectHelper;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.protocol.PacketBuilder;
import cn.jiguang.scheduler.DelayedTask;
import cn.jiguang.scheduler.MessageScheduler;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * Lazily created singleton; every caller shares one pending-message map.
 */
public class MessageManager {
	private static volatile MessageManager instance;
	/**
	 * Starts at 1, but nextSequence increments before returning, so the first value handed out is
	 * 2.
	 */
	private static long sequence = 1;
	private static final Object lock = new Object();
	private DelayedTask task = new DelayedTask() {
		@Override
		public void handleMessage(Message msg) {
			// Reverses the offset used in schedule and remove. For example, session 5 is armed
			// under id 100005, so msg.what 100005 gives back 5.
			long sessionId = msg.what - 100000;
			Bundle bundle = new Bundle();
			bundle.putLong(NPStringFog.decode(""), sessionId);
			HeartbeatManager.getInstance().dispatch(JCoreManager.getAppContext(null), NPStringFog.decode(""), bundle);
		}
	};

	/**
	 * Session id to pending packet; entries stay here after sending until remove or onTimeout
	 * takes them out.
	 */
	private Map<Long, PendingMessage> messages;

	private MessageManager() {
		messages = new HashMap();
	}

	/**
	 * Double-checked locking: the volatile field lets later callers skip the lock once the
	 * instance exists.
	 */
	public static MessageManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new MessageManager();
				}
			}
		}
		return instance;
	}

	private byte[] encodeMessage(Context context, PendingMessage message) {
		// The packet is rebuilt from the stored fields on every send, so a resend carries the same
		// type, status, timestamp and data.
		return PacketBuilder.buildSessionPacket(context, message.type, message.status, message.timeStamp, message.data, 0L);
	}

	/**
	 * Wraps back to 1 once the counter reaches Integer.MAX_VALUE, so values stay in
	 * 2..Integer.MAX_VALUE-1 until wrap and fit an int.
	 */
	public static long nextSequence() {
		sequence += 1;
		if (sequence >= Integer.MAX_VALUE) {
			sequence = 1;
		}
		return sequence;
	}

	public PendingMessage get(long sessionId) {
		return messages.get(sessionId);
	}

	public void resendAll(Context context) {
		if (messages.isEmpty()) {
			LogUtil2.debug(NPStringFog.decode(""), "");
			return;
		}
		long interval;
		for (Map.Entry entry : messages.entrySet()) {
			// Only packets flagged with a ttl take part in resending; others stay until removed.
			if (!((PendingMessage) entry.getValue()).hasTtl) {
				continue;
			}
			// Elapsed time since lastTime, converted from nanoseconds to milliseconds; lastTime is
			// set once in schedule and not updated here.
			interval = (System.nanoTime() - ((PendingMessage) entry.getValue()).lastTime) / 1000000L;
			// Resends only with at least 10000 ms left. With ttl 30000 and 15000 ms elapsed, 15000
			// remain and it is resent; at 25000 ms elapsed only 5000 remain and it is just logged.
			// A default ttl of 10000 qualifies only at zero elapsed time.
			if (((PendingMessage) entry.getValue()).ttl - interval >= 10000L) {
				((PendingMessage) entry.getValue()).increaseRetry();
				LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + entry.getValue());
				HeartbeatManager.getInstance().getConnection().getConnection().send(encodeMessage(context, (PendingMessage) entry.getValue()));
			} else {
				LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + interval + NPStringFog.decode("") + ((PendingMessage) entry.getValue()).ttl);
			}
		}
	}

	/**
	 * The Context argument is not used here.
	 */
	public void remove(Context context, long sessionId) {
		PendingMessage message = messages.remove(sessionId);
		if (message != null) {
			if (message.hasTtl) {
				// Only ttl packets had a scheduler entry; the same int cast as in schedule is
				// needed so the ids match.
				MessageScheduler.getInstance().cancel((int) (sessionId + 100000));
			}
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + message);
		}
	}

	public void add(Context context, long msgId, int type, int status, byte[] data, String action) {
		long sessionId = ConnectHelper.nextRequestId(context);
		// A session id already in the map is logged and the new packet is dropped, so the earlier
		// packet is never overwritten.
		if (messages.containsKey(sessionId)) {
			LogUtil2.warnAll(NPStringFog.decode(""), "");
			return;
		}

		PendingMessage message = new PendingMessage(msgId, action, type, status, sessionId, 0L, data);
		// The packet is stored even when it is not sent, so a later remove still finds it.
		if (HeartbeatManager.getInstance().isRunning()) {
			HeartbeatManager.getInstance().getConnection().getConnection().send(encodeMessage(context, message));
		}
		messages.put(sessionId, message);
	}

	public void schedule(Context context, long msgId, int type, int status, byte[] data, String action, long ttl) {
		long sessionId;
		// Type 10 reuses msgId as the session id and skips the duplicate check, so an existing
		// entry under that id is replaced.
		if (type == 10) {
			sessionId = msgId;
		} else {
			sessionId = ConnectHelper.nextRequestId(context);
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + sessionId);
			if (messages.containsKey(sessionId)) {
				LogUtil2.warnAll(NPStringFog.decode(""), "");
				return;
			}
		}

		if (ttl <= 0L) {
			// A zero or negative ttl falls back to 10000 ms. That is also the resendAll threshold,
			// so such a packet has no margin left for resending.
			ttl = 10000L;
		}
		PendingMessage message = new PendingMessage(msgId, action, type, status, sessionId, ttl, data);
		if (HeartbeatManager.getInstance().isRunning()) {
			HeartbeatManager.getInstance().getConnection().getConnection().send(encodeMessage(context, message));
		}
		// Stamped after the send; resendAll measures elapsed time from this point.
		message.lastTime = System.nanoTime();
		messages.put(sessionId, message);
		// the scheduler id is the session id shifted by 100000
		MessageScheduler.getInstance().scheduleOnce((int) (sessionId + 100000), ttl, MessageManager.this.task);
	}

	public void onTimeout(Context context, long sessionId) {
		// The entry is gone after this whether or not it was found, so a later remove for the same
		// id does nothing.
		PendingMessage message = messages.remove(sessionId);
		if (message == null) {
			// No entry means the session was already removed, so no timeout is dispatched.
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + sessionId);
			return;
		}
		LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + message);
		Dispatcher.getInstance().dispatchTimeOut(context, message.cmd, message.msgId, message.type);
	}
}
