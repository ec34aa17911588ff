/*
 * A dispatch action that claims only command 25 and passes that command's payload, as a byte
 * array, to the heartbeat manager.
 */
package cn.jiguang.core;

import android.content.Context;

import java.nio.ByteBuffer;

import cn.jiguang.alarm.HeartbeatManager;
import cn.jiguang.api.JDispatchAction;
import cn.jiguang.sdk.SdkConfig;

/**
 * The core's own action: takes the server's core command (a JSON packet, command 25) to the heartbeat manager.
 */
public class CoreAction extends JDispatchAction {

    static final int CORE_COMMAND = 25;

    @Override
    public boolean isSupportedCMD(String action, int command) {
        // The action string is ignored; only the command number decides.
        return command == CORE_COMMAND;
    }

    @Override
    public void dispatchMessage(Context context, String action, int command, int version, long requestId,
                                long msgId, ByteBuffer data) {
        // Copies exactly the bytes between the buffer's position and its limit, leaving the
        // position at the limit.
        byte[] packet = new byte[data.remaining()];
        data.get(packet);
        HeartbeatManager.getInstance().handlePacket(packet);
    }

    @Override
    public short getRegPriority(String action) {
        // The registration priority is 3 for every action string.
        return 3;
    }

    @Override
    public String getSdkVersion(String action) {
        return SdkConfig.sdkVersion;
    }
}
