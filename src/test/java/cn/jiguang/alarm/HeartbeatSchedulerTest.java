/*
 * Robolectric tests of three core paths. The first is the heartbeat tick sent to registered
 * actions once the device has been inactive longer than the heartbeat interval. The second is raw
 * packets handed only to the action whose isSupportedCMD accepts their command. The third is a
 * pending message that still has time to live being resent. Recorder keeps what it receives in
 * static fields, so each test clears the list it checks before acting.
 */
package cn.jiguang.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import cn.jiguang.api.JDispatchAction;
import cn.jiguang.buffer.ByteWriter;
import cn.jiguang.protocol.PacketParser;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatSchedulerTest {

    /** An SDK's action that takes command 99 of the server. */
    public static class Recorder extends JDispatchAction {
        /**
         * Static so the test can read the results whatever instance the dispatcher makes from the
         * registered class name.
         */
        static final List<Integer> events = new ArrayList<>();
        static final List<byte[]> messages = new ArrayList<>();
        /**
         * Hold the command and version of the most recent dispatched message; each new message
         * overwrites them.
         */
        static int command, version;

        @Override
        public void onEvent(Context context, String action, int event, int eventState, String eventMsg) {
            events.add(event);
        }

        @Override
        public boolean isSupportedCMD(String action, int command) {
            // Only command 99 is accepted, so the packet built with command 98 in the dispatch
            // test reaches no Recorder.
            return command == 99;
        }

        @Override
        public void dispatchMessage(Context context, String action, int command, int version, long requestId,
                                    long msgId, ByteBuffer data) {
            Recorder.command = command;
            Recorder.version = version;
            // Copies the bytes from the buffer's position to its limit, which is the body exactly
            // as dispatched.
            byte[] body = new byte[data.remaining()];
            data.get(body);
            messages.add(body);
        }

        @Override
        public String getSdkVersion(String action) {
            return "";
        }
    }

    /**
     * The header is 20 bytes: a size short, four single bytes, an int, the request-id short and
     * the long uid, followed by the body. putShort then gets the finished size and 0; for a 4-byte
     * body that size is 24.
     */
    private static byte[] packet(int command, byte[] body) {
        ByteWriter writer = new ByteWriter();
        writer.writeShort(0);
        writer.writeByte(3);          // version
        writer.writeByte(command);
        writer.writeByte(0);          // algorithm
        writer.writeByte(0);
        writer.writeInt(0);
        writer.writeShort(4242);      // request id no message waits for
        writer.writeLong(0);          // uid
        writer.writeBytes(body);
        writer.putShort(writer.size(), 0);
        return writer.toByteArray();
    }

    @Test
    public void aMissedHeartbeatTicksAtOnceAndTheDispatcherHandsTheTickToTheActions() {
        Context context = RuntimeEnvironment.getApplication();
        Dispatcher.getInstance().registerAction("recorder", Recorder.class.getName());
        HeartbeatScheduler.getInstance().onActive(context, true);
        // Cleared after the first activation, so any events it raised can't pass the checks below.
        Recorder.events.clear();

        // awake again within the interval: no tick
        HeartbeatScheduler.getInstance().onActive(context, false);
        assertFalse(Recorder.events.contains(19));

        // the device slept past a whole interval: the tick comes at once
        ShadowSystemClock.advanceBy(Duration.ofSeconds(HeartbeatManager.getInstance().getInterval() + 6));
        HeartbeatScheduler.getInstance().onActive(context, false);
        assertTrue(Recorder.events.contains(19));
    }

    @Test
    public void aServerPacketGoesToTheActionThatTakesItsCommandOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Dispatcher.getInstance().registerAction("recorder", Recorder.class.getName());
        Recorder.messages.clear();
        byte[] body = {1, 2, 3, 4};

        // true is expected for a well-formed packet. The body comes back byte for byte, and the
        // version byte 3 written by packet comes back as the version.
        assertTrue(PacketParser.handlePacket(context, packet(99, body)));
        assertEquals(1, Recorder.messages.size());
        assertArrayEquals(body, Recorder.messages.get(0));
        assertEquals(99, Recorder.command);
        assertEquals(3, Recorder.version);

        // a command no action takes goes nowhere; a packet shorter than its header is refused
        assertTrue(PacketParser.handlePacket(context, packet(98, body)));
        assertEquals(1, Recorder.messages.size());
        // Ten bytes is shorter than the 20-byte header that packet writes.
        assertFalse(PacketParser.handlePacket(context, new byte[10]));
    }

    @Test
    public void aPendingMessageWithTimeLeftToLiveIsResentOnReconnect() {
        Context context = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().schedule(context, 77, 10, 0, new byte[]{1}, "", 60000L);
        PendingMessage message = MessageManager.getInstance().get(77);
        message.lastTime -= 1000000000L;   // sent a second ago: 59 s left to live

        // the resend is made; no connection is open here, so the send itself stops
        assertThrows(NullPointerException.class, () -> MessageManager.getInstance().resendAll(context));
        // A retryCount of 1 shows the resend was counted before the send failed. Removing message
        // 77 afterwards keeps it out of any later test.
        assertEquals(1, message.retryCount);
        MessageManager.getInstance().remove(context, 77);
    }
}
