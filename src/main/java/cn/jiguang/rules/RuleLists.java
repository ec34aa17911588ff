/*
 * Keeps five lists, each stored as one string, and returns a single entry by list number and
 * position.
 */
package cn.jiguang.rules;

import obfuse.NPStringFog;

/**
 * The lists of system property names the device code reads, each kept as one hidden comma-separated string.
 */
public class RuleLists {

    private static final String[] LISTS = {
            NPStringFog.decode(""),
            NPStringFog.decode(""),
            NPStringFog.decode(""),
            NPStringFog.decode(""),
            NPStringFog.decode("")
    };

    /**
     * The entry at the index of the list, or "" where the list has none.
     */
    public static String getEntry(int list, int index) {
        // Splits on every call. A list number outside 0 to 4 or a negative index throws
        // ArrayIndexOutOfBoundsException. split also drops trailing empty entries.
        String[] entries = LISTS[list].split(",");
        return index < entries.length ? entries[index] : "";
    }
}
