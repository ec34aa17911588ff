/*
 * Writes one debug log line per event, built from the code, the description and the values.
 * Arrays.toString prints each value and turns a null array into the text null.
 */
package cn.jiguang.verifysdk.test;

import cn.jiguang.verifysdk.crypto2.Logger;

import java.util.Arrays;

import obfuse.NPStringFog;

/**
 * Records the SDK's inner steps (an event code, its description and values) in the debug log.
 */
public class EventReporter {
    public static void report(int code, String desc, Object... values) {
        Logger.debug(NPStringFog.decode(""), code + NPStringFog.decode("") + desc + NPStringFog.decode("") + Arrays.toString(values));
    }
}
