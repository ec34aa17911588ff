/*
 * Sends byte payloads to gateway hosts over pooled TCP channels and reports each task's outcome
 * once through a callback event. submit picks a gateway, files the task under that host in
 * pendingTasks and hands it to dispatchTask. dispatchTask either sends on a live channel or opens
 * one, and then flushConnection runs a receive loop on a pool thread. Replies go to
 * handleResponse, which matches them to pending tasks by sequence. Timers keyed by id reroute a
 * task that gets no reply and drop a connection that stays idle. A dropped connection resubmits
 * its pending tasks, and each resubmission moves to the task's next unused gateway.
 */
package cn.jiguang.alarm;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.ReportCallBack;
import cn.jiguang.buffer.ByteWriter;
import cn.jiguang.connect.HostPort;
import cn.jiguang.event.EventReporter;
import cn.jiguang.hostconfig.HostConfig;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.scheduler.DelayedTask;
import cn.jiguang.scheduler.MessageScheduler;
import cn.jiguang.socket.Channel;
import cn.jiguang.socket.TcpChannel;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.util2.IoUtils;
import cn.jiguang.util2.StringUtils2;
import cn.jiguang.util2.SystemUtils;

import java.io.Closeable;
import java.io.File;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance; the constructor is private.
 */
public class SendManager {

    private static SendManager instance;

    /**
     * Counter behind nextId, which gives connection ids in 0..9999. They are kept apart from task
     * sequence numbers and used for idle-timer ids.
     */
    private static int sequence = 0;

    /**
     * Stops the receive loop in flushConnection when set; the loop checks it before each receive.
     */
    private final AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * Maps each gateway to the connection id and channel in use for it. failTasks removes an
     * entry, so the next dispatch to that host opens a new channel.
     */
    private final Map<HostPort, Pair<Integer, Channel>> connections = new ConcurrentHashMap<>();

    /**
     * Holds the tasks waiting for a reply, by gateway and then by task sequence. handleResponse,
     * the timeouts and failTasks all find tasks here.
     */
    private final Map<HostPort, ConcurrentHashMap<Integer, SendTask>> pendingTasks = new ConcurrentHashMap<>();

    /**
     * Maps a tag key to its gateway set, filled by updateTagMap. When it is empty, loadTagMap
     * refills it from preferences on the next lookup.
     */
    private Map<String, Set<HostPort>> tagMap = new HashMap<>();

    private SendManager() {
    }

    /**
     * Gives task sequence numbers from a persisted counter, so numbering goes on across restarts.
     * It is synchronized so two callers never read the same stored value.
     */
    public static synchronized int nextSequence(Context context) {
        Integer i = SpHelper.loadValue(context, ConfigKey.sequenceKey());
        if (i == null) {
            // On first use the counter starts at a random value in 0..9999 rather than at zero.
            i = Math.abs(new SecureRandom().nextInt(10000));
        }
        // Wraps at 10000, so a stored 9999 yields 0. Keeping values below 10000 lets them fit the
        // packet's short field and keeps timer ids 50000 + sequence below the 60000 range.
        i = (i + 1) % 10000;
        SpHelper.save(context, new ConfigKey[]{ConfigKey.sequenceKey().setValue(i)});

        return i;
    }

    /**
     * Serves as both a Runnable for posted work and a timer handler. With the two-argument
     * constructor action stays 0, so run does nothing and only handleMessage is used.
     */
    static class TaskAction extends DelayedTask implements Runnable {

        private Context context;
        private int action;
        private final Object target;
        private int result;

        TaskAction(Context context, Object target) {
            this.context = context;
            this.target = target;
        }

        TaskAction(Context context, int action, Object target) {
            this.context = context;
            this.action = action;
            this.target = target;
        }

        @Override
        public void run() {
            try {
                // Action 1 runs the blocking connect-and-receive loop, action 2 sends the tasks
                // queued while connecting, and action 3 reports a task's final result.
                switch (action) {
                    case 1:
                        if (target instanceof HostPort) {
                            SendManager.getInstance().flushConnection(context, (HostPort) target);
                        }
                        break;
                    case 2:
                        if (target instanceof HostPort) {
                            SendManager.getInstance().resumeConnection(context, (HostPort) target);
                        }
                        break;
                    case 3:
                        if (target instanceof SendTask) {
                            SendTask task = (SendTask) target;
                            LogUtil2.debug(NPStringFog.decode(""),
                                    NPStringFog.decode("") + task + NPStringFog.decode("") + result);
                            // Hands the task's body, payload, key id, cache file, tags and
                            // callback to the core event handler together with result. 0 means
                            // success, -1 or -2 come from local failures, and other values come
                            // from the server.
                            JCoreManager.onEvent(context, NPStringFog.decode(""), 61, NPStringFog.decode(""), null,
                                    result, task.body, task.payload, task.keyId, task.cacheFile, task.tags, task.callback);
                        }
                        break;
                }
            } catch (Throwable e) {
            }
        }

        /**
         * The timer id comes back as msg.what. Ids from 60000 up are connection idle timers and
         * ids from 50000 to 59999 are task reply timeouts. For example, sequence 42 uses 50042 and
         * connection id 7 uses 60007.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= 60000) {
                if (target instanceof HostPort) {
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + target);
                    // An idle connection is closed and its pending tasks are resubmitted, because
                    // code 0 means retry.
                    SendManager.getInstance().failTasks(context, (HostPort) target, 0);
                }
            } else if (msg.what >= 50000 && target instanceof SendTask) {
                SendTask task = (SendTask) target;
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + task);
                // Removing the task first lets submit file it again under the next gateway, since
                // submit removes the chosen host from task.gateways each time.
                SendManager.getInstance().removeTask(task.host, task.sequence);
                SendManager.getInstance().submit(context, task);
            }
        }
    }

    /**
     * Returns the removed task, or null when the host or sequence is unknown. handleResponse uses
     * the null to ignore late or duplicate replies.
     */
    private SendTask removeTask(HostPort hp, int sequence) {
        if (hp != null) {
            ConcurrentHashMap<Integer, SendTask> map = pendingTasks.get(hp);
            if (map != null) {
                SendTask task = map.get(sequence);
                map.remove(sequence);
                return task;
            }
        }
        return null;
    }

    /**
     * Holds one outgoing payload and its routing state across retries.
     */
    public static class SendTask {
        int keyId;
        JSONObject body;
        byte[] payload;
        File cacheFile;
        Set<String> tags;
        /**
         * Stays -1 until createTask gives it a number from nextSequence.
         */
        int sequence = -1;
        HostPort host;
        /**
         * Holds the gateways not tried yet. Null means the task has never been routed, and submit
         * then selects gateways and starts its timeout.
         */
        LinkedHashSet<HostPort> gateways;
        /**
         * Reset to false on each submit. resumeConnection sends only tasks where it is still
         * false, so a task is not sent twice on one connection.
         */
        boolean sent;
        transient ReportCallBack callback;

        @Override
        public String toString() {
            return NPStringFog.decode("") + tags + NPStringFog.decode("") + sequence + NPStringFog.decode("") + host
                    + NPStringFog.decode("") + gateways + "";
        }
    }

    /**
     * Lazily creates the single instance with a check inside a lock on the class.
     */
    public static SendManager getInstance() {
        if (instance == null) {
            synchronized (SendManager.class) {
                if (instance == null) {
                    instance = new SendManager();
                }
            }
        }
        return instance;
    }

    // Known tags are mapped onto a few tag groups; unknown tags are kept only when configured.
    private String resolveTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return NPStringFog.decode("");
        }

        // Map tag lookups use the result, so tags in the same group share one gateway entry.
        int index = -1;
        // Each case matches on the hash first, and then equals guards against a different tag with
        // the same hash.
        switch (tag.hashCode()) {
            case -1245458676:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 7;
                }
                break;
            case -1177318867:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 12;
                }
                break;
            case -1091230153:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 2;
                }
                break;
            case -1051289244:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 9;
                }
                break;
            case -1039745817:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 14;
                }
                break;
            case -820729752:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 8;
                }
                break;
            case -693746763:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 1;
                }
                break;
            case -295020531:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 13;
                }
                break;
            case -31313123:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 0;
                }
                break;
            case 96275:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 5;
                }
                break;
            case 2986591:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 6;
                }
                break;
            case 93223301:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 4;
                }
                break;
            case 907150721:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 11;
                }
                break;
            case 1350272347:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 3;
                }
                break;
            case 1973539834:
                if (tag.equals(NPStringFog.decode(""))) {
                    index = 10;
                }
                break;
            default:
                break;
        }

        // Indices 0 to 6, 7 to 9 and 10 to 12 each collapse to one shared key, and 13 gets its
        // own. Index 14 and any unmatched tag fall to the final return.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return NPStringFog.decode("");
            case 7:
            case 8:
            case 9:
                return NPStringFog.decode("");
            case 10:
            case 11:
            case 12:
                return NPStringFog.decode("");
            case 13:
                return NPStringFog.decode("");
            case 14:
                break;
            default:
                // An unknown tag is kept as its own key only when tagMap has an entry for it.
                if (!tagMap.containsKey(tag)) {
                    break;
                }
                return tag;
        }

        return NPStringFog.decode("");
    }

    /**
     * A valid tertiary host from HostConfig overrides tag routing and becomes the only gateway.
     * Otherwise the tag-based hosts are used, with invalid entries dropped. The LinkedHashSet
     * keeps order, so submit tries the hosts first to last.
     */
    private LinkedHashSet<HostPort> selectGateways(Context context, Set<String> tags) {
        LinkedHashSet<HostPort> lh = new LinkedHashSet<>();

        HostPort tertiary = HostPort.parse(HostConfig.getTertiaryHost());
        if (tertiary != null && tertiary.isValid()) {
            lh.add(tertiary);
        } else {
            Set<HostPort> hosts = findGateways(context, tags);
            if (hosts != null) {
                for (HostPort hp : hosts) {
                    if (hp != null && hp.isValid()) {
                        lh.add(hp);
                    }
                }
            }
        }

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + lh);

        return lh;
    }

    /**
     * Runs on a pool thread, started by dispatchTask, and owns the channel's life. It connects,
     * starts resumeConnection to flush queued tasks, and then blocks on receive until an error or
     * stop.
     */
    private void flushConnection(Context context, HostPort hp) {
        if (hp != null) {

            try {
                Pair<Integer, Channel> p = connections.get(hp);
                if (p == null) {
                    return;
                }

                Channel tc = p.second;
                if (tc != null) {
                    // Acts only on a channel that has not connected yet, so a second flush for a
                    // host already reading does nothing.
                    if (!tc.isConnected()) {
                        LogUtil2.debug(NPStringFog.decode(""),
                                NPStringFog.decode("") + p.first + NPStringFog.decode("") + hp);
                        if (tc.connect(hp.host, hp.port) == 0) {
                            // The queued tasks are sent from a separate posted runnable, because
                            // this thread stays in the receive loop below.
                            EventReporter.postRunnableDelayed(new TaskAction(context, 2, hp));
                            TaskAction action = new TaskAction(context, hp);
                            while (!stopped.get()) {
                                try {
                                    ByteBuffer buffer = tc.receive();
                                    handleResponse(context, buffer, hp);
                                    // Each received reply restarts the idle timer, so a connection
                                    // that keeps getting replies is not torn down.
                                    MessageScheduler.getInstance().scheduleOnce(p.first + 60000, 31000, action);
                                } catch (CodeException e) {
                                    // Code -997 ends the loop without a warning log, and any other
                                    // code is logged first.
                                    if (e.code != -997) {
                                        LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
                                    }
                                    break;
                                }
                            }
                        } else {
                            failTasks(context, hp, 0);
                        }
                        // Reached after a failed connect or after the loop ends. It closes the
                        // channel and resubmits whatever is still pending. After a failed connect
                        // the second call finds nothing left to remove.
                        failTasks(context, hp, 0);

                        LogUtil2.warnInternal(stopped.get() ? NPStringFog.decode("") : NPStringFog.decode(""), "");
                    }
                }
            } catch (Throwable e) {
                LogUtil2.warn(NPStringFog.decode(""), "", e);
            }
        }
    }

    /**
     * Sends every pending task not yet sent on a newly connected channel, and then arms the idle
     * timer. That way a connection with nothing to send still gets closed after the delay.
     */
    private void resumeConnection(Context context, HostPort hp) {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + hp + NPStringFog.decode(""));

        ConcurrentHashMap<Integer, SendTask> map = pendingTasks.get(hp);

        Pair<Integer, Channel> p = connections.get(hp);
        if (p == null) {
            return;
        }

        if (map != null) {
            Channel channel = p.second;
            if (channel != null && channel.isConnected()) {
                for (SendTask t : map.values()) {
                    if (t != null && !t.sent) {
                        sendTask(context, p.first, channel, hp, t);
                    }
                }
            }
        }
        MessageScheduler.getInstance().scheduleOnce(p.first + 60000, 31000, new TaskAction(context, hp));
    }

    /**
     * Drops a host's connection and all its pending tasks. Code 0 means retry, so each task is
     * resubmitted to its next gateway. Any other code is reported as the final result for each
     * task.
     */
    private void failTasks(Context context, HostPort hp, int code) {
        int sequence = 0;
        Pair<Integer, Channel> p = connections.remove(hp);
        if (p != null) {
            sequence = p.first;
            IoUtils.closeQuietly((Closeable) p.second);
        }

        ConcurrentHashMap<Integer, SendTask> map = pendingTasks.remove(hp);

        // A retry is pointless without network, so code 0 becomes -2 and the tasks are reported as
        // failed rather than resubmitted.
        if (code == 0 && !SystemUtils.isNetworkConnected(context)) {
            code = -2;
        }

        if (map != null && map.size() > 0) {
            if (code == 0) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + sequence + NPStringFog.decode("")
                        + hp + NPStringFog.decode(""));
            } else {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + sequence + NPStringFog.decode("")
                        + hp + NPStringFog.decode("") + code);
            }

            for (SendTask task : map.values()) {
                if (task != null) {
                    // Each task's reply timeout is cancelled first, so it cannot reroute a task
                    // that was already resubmitted or reported.
                    MessageScheduler.getInstance().cancel(task.sequence + 50000);
                    if (code == 0) {
                        submit(context, task);
                    } else {
                        TaskAction action = new TaskAction(context, 3, task);
                        action.result = code;
                        EventReporter.postRunnableDelayed(action);
                    }
                }
            }
        } else {
            if (sequence > 0) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + sequence + NPStringFog.decode("")
                        + hp + NPStringFog.decode(""));
            }
        }
    }

    /**
     * Ends one task with result: it removes the task from its host's pending map, cancels its
     * timeout and posts the result report.
     */
    private void failTask(Context context, SendTask task, int result) {
        if (task.host != null) {
            ConcurrentHashMap<Integer, SendTask> pendings = pendingTasks.get(task.host);
            if (pendings != null) {
                pendings.remove(task.sequence);
            }
        }
        MessageScheduler.getInstance().cancel(task.sequence + 50000);

        TaskAction action = new TaskAction(context, 3, task);
        action.result = result;
        EventReporter.postRunnableDelayed(action);
    }

    /**
     * Synchronized so that two tasks for the same host create only one channel and one receive
     * loop.
     */
    private synchronized void dispatchTask(final Context context, HostPort hp, SendTask task) {
        Pair<Integer, Channel> p = connections.get(hp);

        Channel tc = null;
        if (p != null) {
            tc = p.second;
        }

        if (tc == null) {
            // The 30720-byte size matches the largest packet buildPacket makes: 37 header bytes
            // plus at most 30683 payload bytes.
            tc = new TcpChannel(30720, 19);

            int connectId = nextId();
            connections.put(hp, new Pair<Integer, Channel>(connectId, tc));

            TaskAction action = new TaskAction(context, 1, hp);
            ThreadPoolManager.execute(NPStringFog.decode(""), action);
        } else if (tc.isConnected()) {
            sendTask(context, p.first, tc, hp, task);
        }
    }

    /**
     * Frames and writes one task, then restarts both the connection idle timer and the task's
     * 15000 reply timeout. A payload that cannot be framed fails the task with -1.
     */
    private void sendTask(Context context, int connectId, Channel channel, HostPort hp, SendTask t) {
        byte[] data = buildPacket(context, t.payload, t.keyId, t.sequence);
        if (data == null || data.length == 0) {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + t);
            failTask(context, t, -1);
            return;
        }

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + data.length + NPStringFog.decode("") + t);

        // Marked before sending so that resumeConnection skips the task.
        t.sent = true;
        channel.send(data);

        MessageScheduler.getInstance().scheduleOnce(connectId + 60000, 31000, new TaskAction(context, hp));
        MessageScheduler.getInstance().scheduleOnce(t.sequence + 50000, 15000, new TaskAction(context, t));
    }

    /**
     * Matches one reply to its task by sequence. Result 0 reports success and 401 fails every task
     * on the host. Any other result resubmits the task to its next gateway. Any parse error is
     * only logged.
     */
    private void handleResponse(Context context, ByteBuffer data, HostPort hp) {
        try {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + data.array().length);

            // Only frames whose byte at offset 2 is 0 or 1 are handled, and other frames are
            // dropped.
            byte code = data.get(2);
            if (code != 1 && code != 0) {
                LogUtil2.warnInternal(NPStringFog.decode(""), "");
                return;
            }

            // The sequence is read from offset 15 and the result code from offset 17 of the reply.
            short sequence = data.getShort(15);
            short result = data.getShort(17);
            LogUtil2.debug(NPStringFog.decode(""),
                    NPStringFog.decode("") + sequence + NPStringFog.decode("") + result);
            MessageScheduler.getInstance().cancel(50000 + sequence);
            SendTask task = removeTask(hp, sequence);
            if (task != null) {
                if (result == 0) {
                    TaskAction action = new TaskAction(context, 3, task);
                    action.result = result;
                    EventReporter.postRunnableDelayed(action);
                } else if (result == 401) {
                    failTasks(context, hp, result);
                } else {
                    submit(context, task);
                }
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    /**
     * Builds a new map and swaps it in only when the map is non-empty, so bad input never clears
     * routes already loaded. A tag whose hosts are all invalid maps to an empty set, which
     * findGateways treats as unroutable.
     */
    private void updateTagMap(JSONObject tagInfo) {
        if (tagInfo == null || tagInfo.length() == 0) {
            return;
        }
        try {
            Map<String, Set<HostPort>> map = new HashMap<>();
            Iterator<String> keys = tagInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray array = tagInfo.optJSONArray(key);
                Set<HostPort> set = new LinkedHashSet<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        HostPort hp = HostPort.parse(array.getString(i));
                        if (hp != null && hp.isValid()) {
                            set.add(hp);
                        }
                    }
                }

                map.put(key, set);
            }

            // If the JSON throws partway, the swap is skipped and the earlier map stays.
            if (!map.isEmpty()) {
                tagMap = map;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Derives the 16-byte field for the header from the session id, a hex digest of the stored
     * secret and a hex digest of the payload, combined into one digest.
     */
    private static byte[] computeChecksum(Context context, long version, byte[] bString) {
        String ticket = StringUtils2.digestUtf8Hex(SpHelper.getValue(context, ConfigKey.secretKey()));
        String plus = version + ticket + StringUtils2.digestHex(bString);
        byte[] tyleHashBytes = StringUtils2.digestBytes(plus);
        // If the digest fails, 16 zero bytes are used so the header keeps its fixed size.
        if (tyleHashBytes == null) {
            return new byte[16];
        }

        if (tyleHashBytes.length == 16) {
            return tyleHashBytes;
        }

        byte[] res = new byte[16];
        System.arraycopy(bString, 0, res, 0, Math.min(tyleHashBytes.length, 16));
        return res;
    }

    /**
     * Returns null for an empty or oversized payload, and sendTask turns that into a -1 failure.
     * The header is a 2-byte length, a 1-byte type of 1, the registration flag, the session id,
     * the 16-byte checksum, keyId and a 2-byte sequence. That adds up to 2+1+4+8+16+4+2 = 37
     * bytes.
     */
    private byte[] buildPacket(Context context, byte[] bString, int keyId, int sequence) {
        // The limit is 30683, so 30683 + 37 = 30720 bytes, the channel's buffer size.
        if (bString == null || bString.length == 0 || 30683 < bString.length) {
            return null;
        }

        // 37 bytes of header precede the payload
        ByteWriter writer = new ByteWriter(37 + bString.length);
        writer.writeShort(0);
        writer.writeByte(1);

        int otherFlagSet = Dispatcher.getInstance().getRegFlag();
        writer.writeInt(otherFlagSet);
        long sessionId = SpHelper.getValue(context, ConfigKey.sessionIdKey());
        writer.writeLong(sessionId);
        byte[] checks = computeChecksum(context, sessionId, bString);
        writer.writeBytes(checks);
        writer.writeInt(keyId);
        writer.writeShort(sequence);
        writer.writeBytes(bString);

        // The zero placeholder at offset 0 is overwritten with the full frame length once all
        // fields are written.
        writer.putShort(writer.size(), 0);
        return writer.toByteArray();
    }

    /**
     * Wraps at 10000, so after 9999 comes 0. failTasks logs a connection without pending tasks
     * only when its id is above 0.
     */
    private static synchronized int nextId() {
        sequence = (sequence + 1) % 10000;
        return sequence;
    }

    /**
     * Intersects the gateway sets of every resolved tag. If there are no tags, a tag has no hosts,
     * or the intersection becomes empty, it returns the set under the fallback key. That set may
     * be null if the key is absent, and selectGateways accepts null.
     */
    private Set<HostPort> findGateways(Context context, Set<String> tags) {
        loadTagMap(context);

        if (tags == null || tags.isEmpty()) {
            return tagMap.get(NPStringFog.decode(""));
        } else {
            Set<HostPort> hosts = null;
            for (String tag : tags) {
                tag = resolveTag(tag);

                Set<HostPort> newHosts = tagMap.get(tag);
                if (newHosts == null || newHosts.isEmpty()) {
                    // fall back to the default gateways
                    return tagMap.get(NPStringFog.decode(""));
                }

                if (hosts == null) {
                    hosts = new LinkedHashSet<>(newHosts);
                } else {
                    // For example, tags with hosts {A,B} and {B,C} leave {B}. With {A} and {C} the
                    // result is empty, which triggers the fallback.
                    hosts.retainAll(newHosts);
                }

                if (hosts.isEmpty()) {
                    return tagMap.get(NPStringFog.decode(""));
                }
            }
            return hosts;
        }
    }

    private void loadTagMap(Context context) {
        if (tagMap == null || tagMap.isEmpty()) {
            String json = SpHelper.getValue(context, ConfigKey.tagMapKey());
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    updateTagMap(object);
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * The sequence is fixed here and kept across all retries, so replies and timers for any
     * gateway resolve to the same task.
     */
    public SendTask createTask(Context context, JSONObject body, byte[] bytes, int keyId, File tempFile,
        Set<String> targets, ReportCallBack callBack) {
        SendTask task = new SendTask();
        task.body = body;
        task.keyId = keyId;
        task.payload = bytes;
        task.cacheFile = tempFile;
        task.tags = targets;
        task.sequence = nextSequence(context);
        task.callback = callBack;
        return task;
    }

    /**
     * Sends a new task or retries one on its next gateway. Each call uses one gateway from
     * t.gateways. With {A,B}, the first call goes to A. A timeout then moves the task to B, and a
     * third call finds no gateways left and fails with -1.
     */
    public void submit(Context context, SendTask t) {
        try {
            // True only on the first submission, and alive controls both gateway selection and
            // arming the timeout.
            boolean alive = t.gateways == null;
            if (alive) {
                MessageScheduler.getInstance().init(context);
                t.gateways = selectGateways(context, t.tags);
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + t);
            }

            // Without network the task fails at once with -2 and never touches pendingTasks.
            if (!SystemUtils.isNetworkConnected(context)) {
                failTask(context, t, -2);
                return;
            }

            if (t.gateways == null || t.gateways.isEmpty()) {
                failTask(context, t, -1);
                return;
            }

            HostPort hp = null;
            // A gateway that already has a connection is preferred, so tasks share open channels
            // and do not open new ones.
            for (HostPort iter : connections.keySet()) {
                if (t.gateways.contains(iter)) {
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + iter);
                    hp = iter;
                    break;
                }
            }

            if (hp == null) {
                hp = t.gateways.iterator().next();
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + hp);
            }
            t.host = hp;
            t.gateways.remove(hp);

            if (alive) {
                // Retries do not arm a timeout here, because sendTask arms one on each send.
                MessageScheduler.getInstance().scheduleOnce(t.sequence + 50000, 15000, new TaskAction(context, t));
            }

            // The task is filed before dispatch, so that resumeConnection or a fast reply can find
            // it.
            ConcurrentHashMap<Integer, SendTask> map = pendingTasks.get(hp);
            if (map == null) {
                map = new ConcurrentHashMap<>();
                pendingTasks.put(hp, map);
            }
            t.sent = false;
            map.put(t.sequence, t);

            dispatchTask(context, hp, t);
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }
}
