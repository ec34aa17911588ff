/*
 * Runs an external command through Runtime.exec and, when asked, collects its standard output line
 * by line. If the first exec throws, it retries once with two fixed leading arguments placed
 * before the command. Any failure while starting or reading is logged and swallowed, so callers
 * get whatever lines were read, or null when output was not requested. The process is destroyed in
 * the finally block on every path.
 */
package cn.jiguang.dispatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

public class CommandRunner {
    /**
     * readOutput is a flag: any non-zero value captures stdout into a list, while zero only waits
     * for the process to exit and returns null.
     */
    public static List<String> execCommand(String[] command, int readOutput) {
        List<String> lines;
        if (readOutput != 0) {
            lines = new ArrayList<>();
        } else {
            lines = null;
        }
        // These are declared outside the try so the finally block can close them even when exec or
        // reading fails part way.
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        Process process = null;
        try {
            try {
                process = Runtime.getRuntime().exec(command);
            } catch (Throwable th) {
                // Retry with a fixed two-part prefix in front of the command
                String[] prefixedCommand = new String[command.length + 2];
                String[] prefix = new String[]{NPStringFog.decode(""), NPStringFog.decode("")};
                System.arraycopy(prefix, 0, prefixedCommand, 0, prefix.length);
                // The command follows the prefix, so a 3-element command becomes a 5-element array
                // with the prefix at indexes 0 and 1.
                System.arraycopy(command, 0, prefixedCommand, prefix.length, command.length);
                // If this second exec also throws, the outer handler catches it, process stays
                // null, and the caller gets an empty list or null.
                process = Runtime.getRuntime().exec(prefixedCommand);
            }
            // In read mode waitFor is never called; the loop ends when readLine returns null at
            // end of stream, and the finally block then destroys the process.
            if (readOutput != 0) {
                inputStreamReader = new InputStreamReader(process.getInputStream());
                bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    lines.add(readLine);
                }
            } else {
                process.waitFor();
            }
        } catch (Throwable th) {
            // Every Throwable is logged with the command array and then dropped, including an
            // interrupt during waitFor; lines already collected stay in the list.
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + Arrays.toString(command) + NPStringFog.decode("") + th.getMessage());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }
            // destroy also runs after a normal finish, ending the child if it is still alive once
            // its output is drained.
            if (process != null) {
                process.destroy();
            }
        }
        // The result is null when readOutput is 0; otherwise it is a list that may be empty or
        // partial after a failure.
        return lines;
    }
}
