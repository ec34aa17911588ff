// Stand-in for Tencent IM (not to be had): states of a message.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
