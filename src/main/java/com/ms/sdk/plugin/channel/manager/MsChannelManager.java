/*
 * Single, eagerly created holder of the one channel plugin.
 */
package com.ms.sdk.plugin.channel.manager;

import com.ms.sdk.plugin.channel.base.IChannel;

/**
 * 持有加载的渠道插件
 */
public class MsChannelManager {
    private static final MsChannelManager INSTANCE = new MsChannelManager();
    private IChannel iChannel;

    public static MsChannelManager get() {
        return INSTANCE;
    }

    public void register(IChannel channel) {
        // Replaces any earlier channel; getIChannel returns null until the first register.
        iChannel = channel;
    }

    public IChannel getIChannel() {
        return iChannel;
    }
}
