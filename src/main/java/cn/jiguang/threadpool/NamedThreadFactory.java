/*
 * Creates threads in one thread group, each named from a fixed prefix built around the lowercased
 * pool name plus a counter starting at 1, and forces them to non-daemon and normal priority. If
 * creating or configuring a thread throws, it logs and tries once more with the next counter
 * value. It returns whichever thread was last assigned, which can be null when both attempts fail.
 */
package cn.jiguang.threadpool;

import android.text.TextUtils;

import cn.jiguang.log2.LogUtil2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import obfuse.NPStringFog;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    /**
     * Each attempt, including a retry, takes a number, so names can skip: if the first attempt
     * fails, that thread is numbered 2.
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String name) {
        SecurityManager manager = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, otherwise the group of
        // the thread calling the constructor.
        group = (manager != null) ? manager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        // A null or empty name is replaced; any other name is lowercased, so "Sync" and "sync"
        // give the same prefix.
        name = TextUtils.isEmpty(name) ? NPStringFog.decode("") : name.toLowerCase();
        namePrefix = NPStringFog.decode("") + name + NPStringFog.decode("");
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = null;
        try {
            String name = namePrefix + threadCounter.getAndIncrement();
            // A stack size of 0 leaves the choice to the VM.
            t = new Thread(group, r, name, 0);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here explicitly.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
        } catch (Throwable e) {
            LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("")
                    + e.getMessage());
            try {
                String name = namePrefix + threadCounter.getAndIncrement();
                t = new Thread(group, r, name, 0);
                if (t.isDaemon())
                    t.setDaemon(false);
                if (t.getPriority() != Thread.NORM_PRIORITY)
                    t.setPriority(Thread.NORM_PRIORITY);
            } catch (Throwable e2) {
                LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("")
                        + e2.getMessage());
            }
        }
        return t;
    }
}
