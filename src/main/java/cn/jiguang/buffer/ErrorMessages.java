/*
 * Maps numeric result codes to message strings through a static SparseArray filled once when the
 * class loads. getMessage returns the stored text, or logs the code and returns null when it is
 * not in the table.
 */
package cn.jiguang.buffer;

import android.util.SparseArray;

import cn.jiguang.log2.LogUtil2;

import obfuse.NPStringFog;

public class ErrorMessages {
	/**
	 * Keys mix negative codes, such as -994, -997 and -1000 used by TcpChannel, with positive
	 * ones. A second put with the same key would replace the earlier text.
	 */
	private static final SparseArray<String> messages = new SparseArray<String>();

	static {
		messages.put(0, NPStringFog.decode(""));
		messages.put(-1001, NPStringFog.decode(""));
        messages.put(-1000, NPStringFog.decode(""));
        messages.put(-998, NPStringFog.decode(""));
		messages.put(-997, NPStringFog.decode(""));
		messages.put(-996, NPStringFog.decode(""));
		messages.put(-994, NPStringFog.decode(""));
		messages.put(-993, NPStringFog.decode(""));
		messages.put(11, NPStringFog.decode(""));
		messages.put(1005, NPStringFog.decode(""));
		messages.put(1006, NPStringFog.decode(""));
		messages.put(1007, NPStringFog.decode(""));
		messages.put(1008, NPStringFog.decode(""));
		messages.put(1009, NPStringFog.decode(""));
		messages.put(10000, NPStringFog.decode(""));
        messages.put(102, NPStringFog.decode(""));
        messages.put(108, NPStringFog.decode(""));
        messages.put(1012, NPStringFog.decode(""));
    }

    public static String getMessage(int error) {
        // An unknown code gives null. For example, -991 from TcpChannel.connect has no entry here,
        // so callers must handle null.
        if (messages.get(error) == null) {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + error);
            return null;
        }
		return messages.get(error);
	}
}
