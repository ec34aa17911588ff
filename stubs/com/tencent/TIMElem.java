// Stand-in for Tencent IM (not to be had): an element of a message.
package com.tencent;

public abstract class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
