/*
 * Keeps one process-wide holder of the room parameters and hands them to ReflectProxy when a live
 * room is entered.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.data.VideoPlayParams;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;

/**
 * 进入直播间：房间参数交给直播插件（经 ReflectProxy），再由插件打开直播界面
 */
final class LivePlayerManager {

    private static LivePlayerManager instance;

    private VideoPlayParams roomInfo;

    static LivePlayerManager getInstance() {
        if (instance == null) {
            instance = new LivePlayerManager();
        }
        return instance;
    }

    final boolean isRunning() {
        return ReflectProxy.getInstance().isLoaded();
    }

    final void setRoomInfo(VideoPlayParams roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Order matters: the proxy is initialised, then given the room set by setRoomInfo, then asked
     * to open the room; called before setRoomInfo, it submits null.
     */
    final void enterRoom(Context context, GsdChatLiveCallBack callBack) {
        ReflectProxy proxy = ReflectProxy.getInstance();
        proxy.init(context);
        proxy.submitData(roomInfo);
        proxy.openChatLive(context, callBack);
    }
}
