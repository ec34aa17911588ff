/*
 * Buffers formatted log lines in memory and writes each full batch of 500 to a new text file on
 * external storage from a thread-pool task. writeLog splits a message into lines, gives each the
 * same timestamp, a padded level tag and a padded prefix, and hands them to appendLine. appendLine
 * swaps the full buffer for a fresh list and, if the permission check passes, gives the old list
 * to flushToFile. The background task picks an unused dated file name, writes the batch, clears it
 * and then deletes expired files under logRootDir. All state is static and shared by every caller.
 */
package cn.jiguang.log2;

import android.os.Environment;
import android.util.Log;

import cn.jiguang.internal.JConstants;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.util2.StringUtils2;
import cn.jiguang.util2.SystemUtils;
import cn.jiguang.util2.TimeUtils2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public final class LogFileWriter {
    /**
     * Result of the latest permission check made in appendLine.
     */
    private static boolean storageReady;
    private static String logFolderName = "";
    private static String logRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + logFolderName + File.separator;
    private static String logDir = logRootDir + logFolderName;
    /**
     * Fixed to Locale.ENGLISH so the timestamp text does not vary with the device locale.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.ENGLISH);
    /**
     * The current batch; it is replaced rather than cleared at 500 lines, so the writer task owns
     * the old list outright.
     */
    private static ArrayList<String> pendingLines = new ArrayList<>();
    /**
     * When true, appendLine drops every line.
     */
    private static boolean closed = false;

    private static void appendLine(String content) {
        if (closed) {
            return;
        }
        try {
            pendingLines.add(content);
            //缓存的日志数量达到500条才写文件
            if (pendingLines.size() == 500) {
                ArrayList<String> lines = pendingLines;
                // 换一个新的 list 继续缓存，旧的 list 用于写文件
                pendingLines = new ArrayList<>();
                // The batch is swapped out before this check, so if permission is missing those
                // 500 lines are dropped and buffering starts over.
                storageReady = SystemUtils.checkPermissionGranted(JConstants.mApplicationContext, NPStringFog.decode(""));
                if (!storageReady) {
                    LogUtil2.verbose(NPStringFog.decode(""), "");
                    return;
                }
                LogUtil2.verbose(NPStringFog.decode(""), "");
                flushToFile(lines);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            pendingLines = new ArrayList<>();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * A null content returns without logging, and a null or blank prefix is replaced by a decoded
     * constant. Each line of content becomes its own entry with the same timestamp, the tag padded
     * to 5 and the wrapped prefix padded to 24 characters. The stack trace of t, if any, is added
     * as one more entry that may span many lines.
     */
    public static void writeLog(String tag, String prefix, String content, Throwable t) {
        if (prefix == null || prefix.trim().equals(NPStringFog.decode(""))) {
            prefix = NPStringFog.decode("");
        }
        if (content == null) {
            return;
        }
        try {
            String timeStr = timeFormat.format(new Date());
            StringReader reader = new StringReader(content);
            BufferedReader bReader = new BufferedReader(reader, 256);
            prefix = StringUtils2.padRight(NPStringFog.decode("") + prefix + NPStringFog.decode(""), 24);
            try {
                while (true) {
                    String line = bReader.readLine();
                    if (line == null) {
                        break;
                    }
                    appendLine(timeStr + NPStringFog.decode("") + StringUtils2.padRight(tag, 5) + NPStringFog.decode("") + prefix
                            + NPStringFog.decode("") + line);
                }
            } catch (IOException e) {
                LogUtil2.errorInternal(NPStringFog.decode(""), e.getMessage());
            }
            if (t != null) {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                t.printStackTrace(printWriter);
                String trace = writer.toString();
                appendLine(timeStr + NPStringFog.decode("") + tag + trace);
            }
        } catch (Throwable e1) {
            Log.w(NPStringFog.decode(""), NPStringFog.decode("") + e1.getMessage());
        }

    }

    /**
     * Checks the permission again only when the application context is set. All file work then
     * runs on the pool, so the logging thread does not block on disk.
     */
    private static void flushToFile(final ArrayList<String> lines) {
        try {
            if (JConstants.mApplicationContext != null) { // defensive check, could be null
                if (!SystemUtils.checkPermissionGranted(JConstants.mApplicationContext, NPStringFog.decode(""))) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), "");
                    return;
                }
            }

            ThreadPoolManager.execute(NPStringFog.decode(""), new NamedTask(NPStringFog.decode("")) {
                @Override
                public void doWork() {
                    BufferedWriter out = null;
                    try {
                        String logPathII = logDir + NPStringFog.decode("") + TimeUtils2.getDateString()
                                + NPStringFog.decode("");
                        File file = new File(logPathII);
                        file.getParentFile().mkdirs();
                        // Once the base name is taken, names with suffixes 2 through 11 are tried.
                        // After suffix 11 is built the loop stops even if that file exists, and
                        // FileWriter, opened without append, then overwrites it.
                        for (int i = 2; file.exists(); i++) {
                            logPathII = logDir + NPStringFog.decode("") + TimeUtils2.getDateString()
                                    + NPStringFog.decode("") + i + NPStringFog.decode("");
                            file = new File(logPathII);
                            if (i > 10) {
                                LogUtil2.warnInternal(NPStringFog.decode(""), "");
                                break;
                            }
                        }
                        LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + file.getName());
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        out = new BufferedWriter(new FileWriter(logPathII));
                        for (String line : lines) {
                            out.write(line + NPStringFog.decode(""));
                        }
                    } catch (Throwable e) {
                        LogUtil2.warn(NPStringFog.decode(""), "", e);
                    } finally {
                        try {
                            // Clearing in finally releases the batch's lines whether or not the
                            // write succeeded.
                            lines.clear();
                            if (out != null) {
                                out.close();
                            }
                        } catch (Throwable e1) {
                            LogUtil2.errorWithThrowable(NPStringFog.decode(""), "", e1);
                        }
                    }
                    cleanOldFiles();
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * For each entry in logRootDir, takes the substring from index logFolderName.length() + 1 with
     * the length of TimeUtils2.datePattern, parses it as a date, and deletes the entry when
     * TimeUtils2.isExpired returns true for it with the argument 2. A name too short for that
     * substring throws, and because the catch is outside the loop, this ends the pass for the
     * remaining entries.
     */
    private static void cleanOldFiles() {
        try {
            //清理文件
            File rootDir = new File(logRootDir);
            if (!rootDir.exists()) {
                return;
            }
            int index = logFolderName.length() + 1;
            int end = index + TimeUtils2.datePattern.length();
            if (rootDir.listFiles() != null) {
                for (File f : rootDir.listFiles()) {
                    String name = f.getName();
                    String fileDate = name.substring(index, end);
                    if (TimeUtils2.isExpired(TimeUtils2.parseDate(fileDate), 2)) {
                        f.delete();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil2.errorInternal(NPStringFog.decode(""), e.getMessage());
        }
    }
}
