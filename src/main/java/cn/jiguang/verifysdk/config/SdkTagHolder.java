/*
 * Returns the stored tag with a fixed suffix when tagging is enabled, otherwise a fixed constant.
 */
package cn.jiguang.verifysdk.config;

import obfuse.NPStringFog;

public class SdkTagHolder {
    private static String tag;
    private static boolean tagEnabled;

    public static String getTaggedValue() {
        if (tagEnabled) {
            return tag + NPStringFog.decode("");
        }
        return NPStringFog.decode("");
    }
}
