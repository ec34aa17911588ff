// Stand-in for Tencent IM (not to be had): told of the messages that reach the logged-in user.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
