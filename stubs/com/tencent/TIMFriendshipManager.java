// Stand-in for Tencent IM (not to be had): the logged-in user's black list, kept in memory in this process.
// A user in someone's black list cannot send them messages.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private static final Map<String, Set<String>> blackLists = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void getBlackList(TIMValueCallBack<List<String>> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        List<String> result = null;
        if (user != null) {
            synchronized (blackLists) {
                result = new ArrayList<>(blackListOf(user));
            }
        }
        answer(callback, result);
    }

    /** Adds the users to the black list; answers the identifiers added. */
    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<String>> callback) {
        answer(callback, change(identifiers, true));
    }

    /** Removes the users from the black list; answers the identifiers removed. */
    public void delBlackList(List<String> identifiers, TIMValueCallBack<List<String>> callback) {
        answer(callback, change(identifiers, false));
    }

    /** Adds the users to or removes them from the logged-in user's black list: the identifiers changed, null when nobody is logged in. */
    private static List<String> change(List<String> identifiers, boolean add) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        synchronized (blackLists) {
            Set<String> list = blackListOf(user);
            for (String identifier : identifiers) {
                if (add ? list.add(identifier) : list.remove(identifier)) {
                    result.add(identifier);
                }
            }
        }
        return result;
    }

    static boolean isBlocked(String user, String sender) {
        synchronized (blackLists) {
            return blackListOf(user).contains(sender);
        }
    }

    private static Set<String> blackListOf(String user) {
        Set<String> list = blackLists.get(user);
        if (list == null) {
            list = new LinkedHashSet<>();
            blackLists.put(user, list);
        }
        return list;
    }

    private static void answer(final TIMValueCallBack<List<String>> callback, final List<String> result) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
