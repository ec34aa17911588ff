/*
 * Logging sink with three levels; CtAuth forwards only info and warn, and only after init has
 * supplied one.
 */
package cn.com.chinatelecom.account.api;

/**
 * Where the telecom SDK writes its log; the app gives one to CtAuth.init.
 */
public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable t);
}
