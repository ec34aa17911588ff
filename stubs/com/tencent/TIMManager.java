// Stand-in for Tencent IM (not to be had): a small chat service in this one process. getInstance() is the
// app's user, getInstanceById(identifier) the manager of that user (a new one for a user not seen yet). Login
// answers through its callback (no server checks the signature); logging in a user who is logged in on another
// manager forces that one offline through the IM core (IMMsfCoreProxy and the repository's UserStatusListener).
// Conversations and their messages are kept in memory per user; a C2C message sent to a user reaches that
// user's conversation and, while that user is logged in, the registered message listeners. Callbacks come on
// the main thread.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imcore.IMCoreUser;
import com.tencent.imsdk.IMMsfCoreProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_IN_PEER_BLACKLIST = 20007;
    private static final String TAG = "TIMManager";

    private static final TIMManager instance = new TIMManager();
    /** The manager of each user: the one the user last logged in on. */
    private static final Map<String, TIMManager> instancesById = new HashMap<>();
    /** Every user's conversations: user -> (peer -> conversation). */
    private static final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();

    private Context context;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private volatile String loginUser;
    private TIMUserStatusListener userStatusListener;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final IMCoreUser coreUser = new IMCoreUser();

    public static TIMManager getInstance() {
        return instance;
    }

    public static synchronized TIMManager getInstanceById(String identifier) {
        TIMManager manager = instancesById.get(identifier);
        if (manager == null) {
            manager = new TIMManager();
            instancesById.put(identifier, manager);
        }
        return manager;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** No usage reports are sent by this stand-in. */
    public void disableBeaconReport() {
    }

    public void setLogLevel(TIMLogLevel level) {
        logLevel = level;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public IMCoreUser getCoreUser() {
        return coreUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /**
     * sdkAppId is never read here, unlike Tencent IM, which logs the user in under that app.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callback) {
        if (context == null) {
            answer(callback, ERR_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (user == null || TextUtils.isEmpty(user.getIdentifier())) {
            answer(callback, ERR_INVALID_PARAMETERS, "no identifier");
            return;
        }
        String identifier = user.getIdentifier();
        synchronized (TIMManager.class) {
            TIMManager current = instancesById.get(identifier);
            if (current != null && current != this && identifier.equals(current.loginUser)) {
                IMMsfCoreProxy.get().forceOffline(identifier);
            }
            instancesById.put(identifier, this);
            loginUser = identifier;
        }
        log("login " + identifier);
        answer(callback, 0, null);
    }

    public void logout(TIMCallBack callback) {
        log("logout " + loginUser);
        loginUser = null;
        answer(callback, 0, null);
    }

    /** The logged-in user's identifier, null when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String user = loginUser;
        if (user == null) {
            return new TIMConversation(null, type, peer);
        }
        return conversationOf(user, type, peer);
    }

    public long getConversationCount() {
        String user = loginUser;
        synchronized (conversations) {
            Map<String, TIMConversation> map = user == null ? null : conversations.get(user);
            return map == null ? 0 : map.size();
        }
    }

    public TIMConversation getConversationByIndex(long index) {
        String user = loginUser;
        synchronized (conversations) {
            Map<String, TIMConversation> map = user == null ? null : conversations.get(user);
            if (map == null || index < 0 || index >= map.size()) {
                return null;
            }
            return new ArrayList<>(map.values()).get((int) index);
        }
    }

    static boolean isLoggedIn(String identifier) {
        if (identifier == null) {
            return false;
        }
        synchronized (TIMManager.class) {
            for (TIMManager manager : allManagers()) {
                if (identifier.equals(manager.loginUser)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Puts the receiver's copy of a sent message into the receiver's conversation and tells its listeners. */
    static void deliver(TIMMessage message, String receiver) {
        TIMConversation conversation = conversationOf(receiver, TIMConversationType.C2C, message.getSender());
        TIMMessage copy = message.copyInto(conversation);
        conversation.receive(copy);
        final List<TIMMessage> received = Collections.singletonList(copy);
        synchronized (TIMManager.class) {
            for (TIMManager manager : allManagers()) {
                if (receiver.equals(manager.loginUser)) {
                    manager.log("message from " + message.getSender());
                    for (final TIMMessageListener listener : manager.messageListeners) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNewMessages(received);
                            }
                        });
                    }
                }
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        synchronized (conversations) {
            Map<String, TIMConversation> map = conversations.get(user);
            if (map == null) {
                map = new LinkedHashMap<>();
                conversations.put(user, map);
            }
            TIMConversation conversation = map.get(peer);
            if (conversation == null) {
                conversation = new TIMConversation(user, type, peer);
                map.put(peer, conversation);
            }
            return conversation;
        }
    }

    private static Collection<TIMManager> allManagers() {
        Set<TIMManager> managers = new LinkedHashSet<>(instancesById.values());
        managers.add(instance);
        return managers;
    }

    private static void answer(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    private void log(String message) {
        if (logLevel != TIMLogLevel.OFF) {
            Log.d(TAG, message);
        }
    }
}
