/*
 * Supplies do-nothing defaults for every hook except getSdkVersion, so a subclass overrides only
 * the hooks it needs.
 */
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

import java.nio.ByteBuffer;

/**
 * An SDK's action registered with the core: the core hands it events, messages from the server,
 * time-outs and its own actions, and asks it for its version, flags and priorities.
 */
public abstract class JDispatchAction {

    /**
     * Returns null by default.
     */
    public Object beforLogin(Context context, String action, int type, String msg) {
        return null;
    }

    public void onEvent(Context context, String action, int event, int eventState, String eventMsg) {
    }

    public void dispatchMessage(Context context, String action, int command, int version, long requestId,
                                long msgId, ByteBuffer data) {
    }

    /**
     * Defaults to false, so no command is claimed unless a subclass overrides this.
     */
    public boolean isSupportedCMD(String action, int command) {
        return false;
    }

    public void dispatchTimeOutMessage(Context context, String action, long msgId, int resCode) {
    }

    public void onActionRun(Context context, String action, String subAction, Bundle bundle) {
    }

    /**
     * Defaults to true, accepting every action and code.
     */
    public boolean checkAction(String action, int code) {
        return true;
    }

    /**
     * This getter and the flag and property getters below all default to 0.
     */
    public short getRegPriority(String action) {
        return 0;
    }

    public short getLogPriority(String action) {
        return 0;
    }

    public short getRegFlag(String action) {
        return 0;
    }

    public short getLoginFlag(String action) {
        return 0;
    }

    public short getUserCtrlProperty(String action) {
        return 0;
    }

    /**
     * The only abstract member, so every action must report a version for each action name it is
     * asked about.
     */
    public abstract String getSdkVersion(String action);
}
