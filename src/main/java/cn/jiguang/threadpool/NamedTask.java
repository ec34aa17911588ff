/*
 * Base class for runnables that carry a tag. run installs a per-task uncaught-exception handler on
 * the current thread, calls the subclass's doWork, then clears the handler. The handler logs the
 * tag, the thread's name and id (with placeholders when the thread is null) and the throwable.
 */
package cn.jiguang.threadpool;

import cn.jiguang.log2.LogUtil2;

import obfuse.NPStringFog;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class NamedTask implements Runnable {
    protected String tag;
    private Thread.UncaughtExceptionHandler uncaughtHandler;

    // This form leaves tag null until a subclass sets it; the handler reads the field only when a
    // failure happens, so a later assignment still appears in the log.
    protected NamedTask() {
        uncaughtHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + tag
                        + NPStringFog.decode("")
                        + (t != null ? t.getName() : NPStringFog.decode(""))
                        + NPStringFog.decode("") + (t != null ? +t.getId() : NPStringFog.decode(""))
                        + NPStringFog.decode("") + e);
            }
        };
    }

    protected NamedTask(String tag) {
        this.tag = tag;
        uncaughtHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + NamedTask.this.tag
                        + NPStringFog.decode("")
                        + (t != null ? t.getName() : NPStringFog.decode(""))
                        + NPStringFog.decode("") + (t != null ? +t.getId() : NPStringFog.decode(""))
                        + NPStringFog.decode("") + e);
            }
        };
    }

    // Subclasses put their work here; run calls it on whatever thread executes the task.
    public abstract void doWork();

    @Override
    public void run() {
        // If doWork throws, the reset on the next line never runs, so the handler is still
        // installed when the exception leaves run and reaches the thread's uncaught-exception
        // handling.
        Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
        doWork();
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }
}
