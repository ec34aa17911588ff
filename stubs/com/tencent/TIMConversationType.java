// Stand-in for Tencent IM (not to be had): kinds of conversation; only one-to-one chat is used.
package com.tencent;

public enum TIMConversationType {
    C2C
}
