/*
 * Defines a fixed set of event sources as shared constants, each pairing a numeric code with a
 * text label. The constructor is package-private, so code outside this package can use these
 * instances but cannot create new ones.
 */
package cn.jiguang.stat;

import obfuse.NPStringFog;

/**
 * 定义产生事件的来源
 *
 */
public class EventType {
    public static final EventType TYPE_1000 = new EventType(1000, NPStringFog.decode(""));
    public static final EventType TYPE_1001 = new EventType(1001, NPStringFog.decode(""));
    public static final EventType TYPE_1002 = new EventType(1002, NPStringFog.decode(""));
    public static final EventType TYPE_1003 = new EventType(1003, NPStringFog.decode(""));
    public static final EventType TYPE_1004 = new EventType(1004, NPStringFog.decode(""));

    public static final EventType TYPE_2000 = new EventType(2000, NPStringFog.decode(""));
    public static final EventType TYPE_2001 = new EventType(2001, NPStringFog.decode(""));
    public static final EventType TYPE_2002 = new EventType(2002, NPStringFog.decode(""));
    public static final EventType TYPE_2003 = new EventType(2003, NPStringFog.decode(""));
    public static final EventType TYPE_2004 = new EventType(2004, NPStringFog.decode(""));
    /**
     * Both fields are public and mutable. SessionStats copies code and label when it is
     * constructed, so a later change here does not reach stats that already exist.
     */
    public int code;

    public String label;

    EventType(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
