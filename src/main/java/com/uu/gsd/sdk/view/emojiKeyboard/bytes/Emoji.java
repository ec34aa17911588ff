/*
 * Holds an emoji as raw bytes and turns them into text with the platform default charset; it
 * returns null while no bytes are set.
 */
package com.uu.gsd.sdk.view.emojiKeyboard.bytes;

public final class Emoji {
    private byte[] data;

    /** 获取数据数组 */
    public final byte[] getData() {
        return data;
    }

    /** 设置数据值 */
    public final void setData(byte[] data) {
        this.data = data;
    }

    /** 转成字符串形式 */
    public final String toText() {
        if(data == null) {
            return null;
        }
        return new String(data);
    }
}
