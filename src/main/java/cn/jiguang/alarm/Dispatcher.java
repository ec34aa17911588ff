/*
 * Routes SDK traffic to handler objects kept in one static map from an action key to a
 * JDispatchAction. The private constructor, run once through getInstance, fills that map from
 * DeviceInfo's action map and adds a core handler. After that, server packets, timeouts, events
 * and action requests are either looked up by key or offered to every handler. The remaining
 * methods fold the handlers' answers into flags and version strings.
 */
package cn.jiguang.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JDispatchAction;
import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.core.CoreAction;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.protocol.PacketHeader;
import cn.jiguang.sync.AppSyncManager;
import cn.jiguang.util2.SystemUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class Dispatcher
{

    /**
     * Volatile, so the unlocked read in getInstance never sees a partly built dispatcher.
     */
    private static volatile Dispatcher instance       = null;

    private static final Object        LOCK           = new Object();

    /**
     * Shared by every method; HashMap iteration order is unspecified, so in the first-match
     * methods below, which handler wins among several candidates is not fixed.
     */
    public static HashMap<String, JDispatchAction> actions        = new HashMap();


    /**
     * 将三段版本号合并为一个整数
     */
    private static int parseVersion(String sdkVersion)
    {
        // Example: parts 3, 2 and 1 give (3 << 16) + (2 << 8) + 1 = 196608 + 512 + 1 = 197121. The
        // second and third parts must stay below 256 or their bits run into the part above. Empty
        // or null input gives 0. Fewer than three parts, or a non-numeric part, throws here
        // uncaught.
        if (TextUtils.isEmpty(sdkVersion))
        {
            return 0;
        }
        String[] versions = sdkVersion.split(NPStringFog.decode(""));
        int version = 0;
        version = Integer.parseInt(versions[0]) << 16;
        version += (Integer.parseInt(versions[1]) << 8);
        version += (Integer.parseInt(versions[2]));
        return version;
    }

    private Dispatcher()
    {
        // Only a HashMap result is registered; anything else leaves the map untouched and skips
        // the core handler too.
        Object data = DeviceInfo.getActionMap();
        if ((data instanceof HashMap))
        {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + ((HashMap) data).size());
            registerAll((HashMap) data);

            // Registered after the device map, and registerAction keeps the first class for a key,
            // so a device entry under the same key takes precedence over the core handler.
            registerAction(NPStringFog.decode(""),
                    CoreAction.class.getCanonicalName());
        }
    }

    public static Dispatcher getInstance()
    {
        // The outer check avoids locking once the instance is built; the inner one stops two
        // racing threads from both running the constructor.
        if (instance == null)
            synchronized (LOCK)
            {
                if (instance == null)
                {
                    instance = new Dispatcher();
                }
            }
        return instance;
    }

    /**
     * 发送广播通知上层应用
     */
    private void broadcastEvent(Context context, int event, int eventState, String eventMsg)
    {
        try
        {
            String name = NPStringFog.decode("");
            Intent intent = null;
            // Event 0 broadcasts only when eventState is 0 and carries eventMsg. Events -1 and 1
            // share one action name and differ in a boolean extra: false for -1, true for 1. Any
            // other event leaves intent null, and nothing is sent.
            switch (event)
            {
                case 0:
                    if (eventState == 0)
                    {
                        intent = new Intent("");
                        intent.putExtra(NPStringFog.decode(""), eventMsg);
                    }
                    break;
                case -1:
                case 1:
                    intent = new Intent(name);
                    if (event == -1)
                    {
                        intent.putExtra(NPStringFog.decode(""), false);
                    }
                    else
                    {
                        intent.putExtra(NPStringFog.decode(""), true);
                    }
                    break;
            }

            if (intent != null)
            {
                String pkgName = context.getPackageName();
                // setPackage limits delivery to this app's own package.
                intent.addCategory(pkgName);
                intent.setPackage(pkgName);

                SystemUtils.sendBroadcastSafely(context, intent);
            }
        }
        catch (Throwable e)
        {
            // Failures are logged, not thrown, so dispatchEvent returns normally even if the
            // broadcast fails.
            LogUtil2.warnInternal(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * 返回登录前处理数据
     */
    public byte getBeforeLoginByte(Context context)
    {
        // Every handler is asked with the same code 24 and key. The first Byte answer in map
        // iteration order is returned, other answer types are skipped, and 0 means no handler gave
        // a Byte.
        Object data = null;
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction action = entry.getValue();
            if (action != null)
            {
                data = action.beforLogin(context, entry.getKey(), 24, NPStringFog.decode(""));
                if ((data instanceof Byte))
                {
                    return ((Byte) data).byteValue();
                }
            }
        }

        return 0;
    }

    /**
     * 分发事件
     */
    public void dispatchEvent(Context context, int event, int eventState, String eventMsg)
    {
        // Handlers run first; an exception from onEvent propagates and skips the broadcast.
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction action = entry.getValue();
            if (action != null)
            {
                action.onEvent(context, entry.getKey(), event, eventState, eventMsg);
            }
        }

        broadcastEvent(context, event, eventState, eventMsg);
    }

    /**
     * 接收服务器返回的数据
     */
    public void dispatchMessage(Context context, PacketHeader header, ByteBuffer data)
    {
        // Both routes need the header's requestId or command, so a null header is dropped.
        if (header == null)
        {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            return;
        }
        // A pending entry means this packet answers a request sent earlier. Its stored cmd picks
        // the single handler, and its msgId is passed on. HeartbeatManager gets the requestId even
        // when no handler is registered.
        PendingMessage message = MessageManager.getInstance().get(header.requestId);
        if (message != null)
        {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + message);
            JDispatchAction action = actions.get(message.cmd);
            if (action != null)
            {
                action.dispatchMessage(context,
                        message.cmd,
                        header.command,
                        header.version,
                        header.requestId,
                        message.msgId,
                        data);
            }

            Bundle bundle = new Bundle();
            bundle.putLong(NPStringFog.decode(""), header.requestId);
            HeartbeatManager.getInstance().dispatch(context, NPStringFog.decode(""), bundle);
        }
        else
        {
            // Unsolicited packet: every handler whose isSupportedCMD accepts header.command
            // receives it with msgId -1, so several handlers may see the same buffer.
            for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
            {
                JDispatchAction action = entry.getValue();
                if ((action != null) && (action.isSupportedCMD(entry.getKey(), header.command)))
                {
                    action.dispatchMessage(context,
                            entry.getKey(),
                            header.command,
                            header.version,
                            header.requestId,
                            -1L,
                            data);
                }
            }
        }
    }

    /**
     * 分发超时消息
     */
    public void dispatchTimeOut(Context context, String action, long msgId, int resCode)
    {
        JDispatchAction jAction = null;
        // One fixed key bypasses the map. resCode 26 goes to SdkVersionSync, 30 and 32 go to
        // AppSyncManager, and any other code is dropped silently.
        if ((!TextUtils.isEmpty(action)) && (action.equals(NPStringFog.decode(""))))
        {
            switch (resCode)
            {
                case 26:
                    SdkVersionSync.getInstance().onTimeout(context, msgId);
                    return;
                case 30:
                case 32:
                    AppSyncManager.getInstance().onCallback(context, resCode);
                    return;
            }
            return;
        }
        jAction = actions.get(action);
        if (jAction != null)
        {
            jAction.dispatchTimeOutMessage(context, action, msgId, resCode);
        }
        else
        {
            LogUtil2.warnInternal(NPStringFog.decode(""),
                    NPStringFog.decode("") + action);
        }
    }

    /**
     * 分发动作
     */
    public void dispatchAction(Context context, String action, Bundle data)
    {
        // Both checks only log and return, so callers get no signal that nothing ran.
        if (data == null)
        {
            LogUtil2.warnAll(NPStringFog.decode(""),
                    "");
            return;
        }
        if (TextUtils.isEmpty(action))
        {
            LogUtil2.warnAll(NPStringFog.decode(""),
                    "");
            return;
        }
        // Any non-empty name that is a substring of one fixed decoded string becomes a single
        // fixed key, so several names reach the same handler.
        if (NPStringFog.decode("").contains(action))
        {
            action = NPStringFog.decode("");
        }
        JDispatchAction processAction = actions.get(action);
        if (processAction == null)
        {
            LogUtil2.warnAll(NPStringFog.decode(""),
                    NPStringFog.decode("") + action);
            return;
        }
        // Bundle.getString gives null when the fixed key is absent, and that null is passed on.
        processAction.onActionRun(context, action,
                data.getString(NPStringFog.decode("")), data);
    }

    /**
     * 注册调度
     */
    public void registerAction(String action, String className)
    {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + action + NPStringFog.decode("") + className);
        // An empty class name is ignored. For a key already present, the earlier handler stays and
        // the new class is never loaded.
        if (!TextUtils.isEmpty(className))
        {
            if (!actions.containsKey(action))
            {
                try
                {
                    // Class.newInstance needs an accessible no-argument constructor; a missing
                    // class or constructor, or any exception during construction, is only logged
                    // below.
                    Object object = Class.forName(className).newInstance();
                    // A non-JDispatchAction object leaves the key unregistered, so a later call
                    // may still register it.
                    if ((object instanceof JDispatchAction))
                    {
                        actions.put(action, (JDispatchAction) object);
                        LogUtil2.debug(NPStringFog.decode(""),
                                NPStringFog.decode("") + object.getClass().getName());
                    }
                    else
                    {
                        LogUtil2.warnInternal(NPStringFog.decode(""),
                                "");
                    }
                }
                catch (Throwable e)
                {
                    LogUtil2.warnAll(NPStringFog.decode(""),
                            NPStringFog.decode("") + className + NPStringFog.decode("") + e);
                }
            }
            else
            {
                LogUtil2.debug(NPStringFog.decode(""),
                        "");
            }
        }
    }

    public void registerAll(HashMap<String, String> data)
    {
        // Each entry is registered separately, so one bad class does not stop the others.
        if ((data == null) || (data.isEmpty()))
        {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            return;
        }
        for (Map.Entry<String, String> entry : data.entrySet())
        {
            registerAction(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 检查所有动作是否允许该代码
     */
    public boolean checkAction(int code)
    {
        // Starts as allowed, so an empty map gives true. The first false ends the loop. A handler
        // that throws is logged and counts as not objecting. The logged answer comes from a
        // separate call to the one that decides.
        boolean ret = true;
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction action = entry.getValue();
            if (action != null)
            {
                try
                {
                    LogUtil2.debugAll(NPStringFog.decode(""),
                            NPStringFog.decode("") + code +
                                    NPStringFog.decode("") + entry.getKey() +
                                    NPStringFog.decode("") + action.checkAction(entry.getKey(), code));
                    if (!action.checkAction(entry.getKey(), code))
                    {
                        ret = false;
                        break;
                    }
                }
                catch (Throwable e)
                {
                    LogUtil2.warnInternal(NPStringFog.decode(""),
                            NPStringFog.decode("") + e.getMessage());
                }
            }
        }
        return ret;
    }

    /**
     * Returns the first handler's version, in map iteration order, whose registration priority
     * equals the argument; otherwise it returns a fixed decoded default.
     */
    public String getSdkVersionByPriority(int priority)
    {
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction action = entry.getValue();
            if ((action != null) && (action.getRegPriority(entry.getKey()) == priority))
            {
                return action.getSdkVersion(entry.getKey());
            }
        }
        return NPStringFog.decode("");
    }

    /**
     * 返回登录前处理数据(字符串)
     */
    public String getBeforeLoginString(Context context)
    {
        // Same scan as getBeforeLoginByte, but the first String answer wins; otherwise a fixed
        // decoded string is returned.
        Object data = null;
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction action = entry.getValue();
            if (action != null)
            {
                data = action.beforLogin(context, entry.getKey(), 24, NPStringFog.decode(""));
                if ((data instanceof String))
                {
                    return (String) data;
                }
            }
        }
        return NPStringFog.decode("");
    }

    /**
     * defVer is returned both when no handler is registered and when its version is null or empty;
     * only the logs differ.
     */
    public String getSdkVersionOr(String action, String defVer)
    {
        JDispatchAction jaction = actions.get(action);
        if (jaction != null)
        {
            String version = jaction.getSdkVersion(action);
            if (!TextUtils.isEmpty(version))
            {
                return version;
            }
            LogUtil2.verbose(NPStringFog.decode(""), action + NPStringFog.decode("") + version);
            return defVer;
        }

        LogUtil2.verbose(NPStringFog.decode(""), action + NPStringFog.decode(""));
        return defVer;
    }

    public short getRegFlag()
    {
        // ORs every handler's flag together, for example 0x0001 and 0x0004 give 0x0005. The same
        // fold is used by getLoginFlag.
        short ret = 0;
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction action = entry.getValue();
            if (action != null)
            {
                short tmp = action.getRegFlag(entry.getKey());
                if (tmp != 0)
                {
                    ret |= tmp;
                }
            }
        }
        return ret;
    }

    public short getLoginFlag()
    {
        short ret = 0;
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction action = entry.getValue();
            if (action != null)
            {
                short tmp = action.getLoginFlag(entry.getKey());
                if (tmp != 0)
                {
                    ret |= tmp;
                }
            }
        }
        return ret;
    }

    /**
     * 按注册优先级拼接各模块版本
     */
    public String getRegVersionString()
    {
        String regVer = NPStringFog.decode("");
        // Slot 3 always exists, so at least four slots are built even when no handler has priority
        // above 3.
        short maxIndex = 3;
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction jAction = entry.getValue();
            short priotity = jAction.getRegPriority(entry.getKey());
            if (maxIndex < priotity)
            {
                maxIndex = priotity;
            }
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + maxIndex);
        // Each slot gets the first matching handler's version, or nothing, then the separator.
        // Slot 3 takes SdkConfig.sdkVersion and ignores handlers with priority 3. Example:
        // priorities 0 and 5 give six slots, with slots 1, 2 and 4 empty but still separated.
        for (int i = 0; i <= maxIndex; i++)
        {
            if (i != 3)
            {
                for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
                {
                    JDispatchAction jAction = entry.getValue();
                    if (jAction.getRegPriority(entry.getKey()) == i)
                    {
                        regVer = regVer + jAction.getSdkVersion(entry.getKey());
                        break;
                    }
                }
                regVer = regVer + NPStringFog.decode("");
            }
            else
            {
                regVer = regVer + SdkConfig.sdkVersion + NPStringFog.decode("");
            }
        }
        return regVer.substring(0, regVer.length() - 1);
    }

    public String getLogVersionString()
    {
        String logVer = "";
        short maxIndex = 0;

        // The core version is always the first field; for example, core 3.2.1 becomes 197121.
        // Handler slots start at log priority 1, so priority 0 never appears, and with no positive
        // priority only the core field remains.
        logVer = logVer + parseVersion(SdkConfig.sdkVersion) + NPStringFog.decode("");
        for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
        {
            JDispatchAction jAction = entry.getValue();
            short priotity = jAction.getLogPriority(entry.getKey());
            if (maxIndex < priotity)
            {
                maxIndex = priotity;
            }
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + maxIndex);
        // A slot with no matching handler adds only the separator; a match with an empty version
        // adds 0.
        for (int i = 1; i <= maxIndex; i++)
        {
            for (Map.Entry<String, JDispatchAction> entry : actions.entrySet())
            {
                JDispatchAction jAction = entry.getValue();
                if (jAction.getLogPriority(entry.getKey()) == i)
                {
                    logVer = logVer +
                            parseVersion(jAction.getSdkVersion(entry.getKey()));
                    break;
                }
            }

            logVer = logVer + NPStringFog.decode("");
        }
        return logVer.substring(0, logVer.length() - 1);
    }
}
