/*
 * At class load, the static block fills a shared Decoder with entries for keys 0 to 3 and also
 * fills two four-slot string arrays. lookup answers only through the Decoder, so its results
 * depend on the static block having run first.
 */
package cn.jiguang.dns;

import obfuse.NPStringFog;

public final class StringTable {

	private static Decoder table = new Decoder(NPStringFog.decode(""), 3);
    private static String[] names = new String[4];
    private static String[] values = new String[4];

    static {
    	table.setCapacity(3);
    	table.setStrict(true);
    	table.put(0, NPStringFog.decode(""));
    	table.put(1, NPStringFog.decode(""));
    	table.put(2, NPStringFog.decode(""));
    	table.put(3, NPStringFog.decode(""));
    	names[0] = NPStringFog.decode("");
    	names[1] = NPStringFog.decode("");
    	names[2] = NPStringFog.decode("");
    	names[3] = NPStringFog.decode("");
    	values[0] = NPStringFog.decode("");
    	values[1] = NPStringFog.decode("");
    	values[2] = NPStringFog.decode("");
    	values[3] = NPStringFog.decode("");
    }

    /**
     * Looks up a string by its key.
     */
    public static String lookup(int key) {
		// The result comes from the Decoder configured in the static block, where keys 0 to 3 were
		// put.
		return table.lookup(key);
    }

}
