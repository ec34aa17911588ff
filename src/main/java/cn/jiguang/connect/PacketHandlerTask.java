/*
 * Handles one received packet on a worker thread: it first signals the heartbeat manager, then
 * passes the raw bytes to PacketParser.
 */
package cn.jiguang.connect;

import android.content.Context;

import cn.jiguang.alarm.HeartbeatManager;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.protocol.PacketParser;
import cn.jiguang.threadpool.NamedTask;

import obfuse.NPStringFog;

class PacketHandlerTask extends NamedTask {
    private Context context;
    private byte[] payload;

    PacketHandlerTask(Context context, byte[] payload) {
        this.context = context;
        this.payload = payload;
        tag = obfuse.NPStringFog.decode("");
    }

    @Override
    public void doWork() {
        try {

            HeartbeatManager.getInstance().dispatch(context, NPStringFog.decode(""), null);

            PacketParser.handlePacket(context, payload);
        } catch (Throwable t) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
        }
    }
}
