/*
 * Keeps a registry of executors keyed by pool type, so callers submit work by name. getExecutor
 * maps unknown names to a default type, returns the cached executor or builds one under the class
 * lock, and attaches a FallbackRejectHandler to each new executor. shutdown, execute and isRunning
 * all go through getExecutor and log failures instead of throwing. An executor that has been shut
 * down is replaced with a fresh one on the next lookup.
 */
package cn.jiguang.threadpool;

import cn.jiguang.appinfo.SwitchManager;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.jiguang.log2.LogUtil2;
import obfuse.NPStringFog;

@SuppressWarnings("ALL")
public class ThreadPoolManager {
    /**
     * Executors by pool type; written only inside the synchronized block in getExecutor.
     */
    private static final HashMap<String, ExecutorService> executors = new HashMap<String, ExecutorService>();
    /**
     * Maps each known pool type to the name given to NamedThreadFactory and FallbackRejectHandler;
     * any type missing here is handled as the default type.
     */
    private static final HashMap<String, String> threadNames = new HashMap<String, String>();

    static {
        threadNames.put(NPStringFog.decode(""), "");
        threadNames.put(NPStringFog.decode(""), "");
        threadNames.put(NPStringFog.decode(""), "");
        threadNames.put(NPStringFog.decode(""), "");
        threadNames.put(NPStringFog.decode(""), "");
        threadNames.put(NPStringFog.decode(""), "");
        threadNames.put(NPStringFog.decode(""), "");
        threadNames.put(NPStringFog.decode(""), "");
        threadNames.put(NPStringFog.decode(""), "");
    }

    /**
     * Because this goes through getExecutor, a type with no live executor first gets one built and
     * then shut down.
     */
    public static void shutdown(String pool) {
        try {
            shutdownService(getExecutor(pool));
        } catch (Throwable throwable) {
            LogUtil2.errorInternal(NPStringFog.decode("")
                    , NPStringFog.decode("") + pool + NPStringFog.decode("")
                    + throwable);
        }
    }

    public static void execute(String pool, Runnable runnable) {
        // Defaults isCheck to true, so the SwitchManager check applies.
        execute(pool, runnable, true);
    }

    public static void execute(String pool, Runnable runnable, boolean isCheck) {
        try {
            // When checking is requested and SwitchManager.isEnabled() returns true, the task is
            // not submitted and nothing is logged.
            if (isCheck && SwitchManager.isEnabled()) {
                return;
            }
            ExecutorService executor = getExecutor(pool);
            if (executor != null) {
                // Tasks beyond the pool's capacity are passed to its FallbackRejectHandler.
                executor.execute(runnable);
            }
        } catch (Throwable e) {
            LogUtil2.errorInternal(NPStringFog.decode("")
                    , NPStringFog.decode("") + e);
        }
    }

    /**
     * Stops gracefully first, giving queued tasks up to 100 ms; then shutdownNow interrupts the
     * workers and waits another 100 ms, so the caller waits about 200 ms at most.
     */
    private static void shutdownService(ExecutorService pool) {
        if (pool == null) {
            return;
        }
        try {
            pool.shutdown();
            if (!pool.awaitTermination(
                    100, TimeUnit.MILLISECONDS)) {
                pool.shutdownNow();
                if (!pool.awaitTermination(
                        100, TimeUnit.MILLISECONDS)) {
                    LogUtil2.verbose(NPStringFog.decode(""),
                            "");
                }
            }
        } catch (InterruptedException e) {
            // On interrupt it forces the stop and sets the interrupt flag again so the caller can
            // still see it.
            pool.shutdownNow();
            LogUtil2.verbose(NPStringFog.decode(""),
                    "");
            Thread.currentThread().interrupt();
        } catch (Throwable throwable) {
            LogUtil2.warnInternal(NPStringFog.decode("")
                    , NPStringFog.decode("") + throwable);
        }
    }

    public static boolean isRunning(String pool) {
        boolean ret = false;
        try {
            ExecutorService executor = getExecutor(pool);
            ret = !(executor == null || executor.isShutdown() || executor.isTerminated());
        } catch (Throwable throwable) {
            LogUtil2.errorInternal(NPStringFog.decode("")
                    , NPStringFog.decode("") + pool + NPStringFog.decode("") + throwable);
        }
        return ret;
    }

    private static ExecutorService getExecutor(String pool) {
        // Thread count for the rejection handler's secondary executor: 1 for every kind except 7,
        // which uses 3.
        int fallbackPool = 1;
        String poolType = pool;
        // A null or unknown name falls back to the default type.
        if (threadNames.get(pool) == null) {
            poolType = NPStringFog.decode("");
        }
        String poolName = threadNames.get(poolType);
        ExecutorService executor = executors.get(poolType);
        // The first check runs without the lock; the re-read inside it stops two racing threads
        // from both building an executor for the same type.
        if (executor == null || executor.isShutdown()) {
            synchronized (ThreadPoolManager.class) {
                executor = executors.get(poolType);
                if (executor != null && !executor.isShutdown()) {
                    return executor;
                }
                // 按池类型确定线程池的种类
                int kind = -1;
                // A matching hash is confirmed with equals, so a different string with the same
                // hash keeps kind -1 and gets the default executor.
                switch (poolType.hashCode()) {
                    case -1642909390:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 4;
                        }
                        break;
                    case -1155811197:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 6;
                        }
                        break;
                    case -96658502:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 2;
                        }
                        break;
                    case 183091307:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 3;
                        }
                        break;
                    case 528640557:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 5;
                        }
                        break;
                    case 1082250773:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 0;
                        }
                        break;
                    case 1350548607:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 1;
                        }
                        break;
                    case 1677919873:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 7;
                        }
                        break;
                    case 1921363421:
                        if (poolType.equals(NPStringFog.decode(""))) {
                            kind = 8;
                        }
                        break;
                    default:
                        break;
                }
                // Kinds 0 to 3 get one thread with an unbounded queue; core threads don't time
                // out, so that thread stays alive and tasks run one at a time in submission order.
                switch (kind) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        executor = new ThreadPoolExecutor(
                                1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                                new NamedThreadFactory(poolName));
                        break;
                    // Kinds 4 and 5 get one thread and an unbounded queue; the thread exits after
                    // 10 seconds idle and is recreated on the next task.
                    case 4:
                    case 5:
                        executor = new ThreadPoolExecutor(
                                1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                                new NamedThreadFactory(poolName));
                        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
                        break;
                    // Kind 6 is the same as kinds 4 and 5, but the thread exits after 3 seconds
                    // idle.
                    case 6:
                        executor = new ThreadPoolExecutor(
                                1, 1, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                                new NamedThreadFactory(poolName));
                        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
                        break;
                    // Kind 7 uses three threads and a queue of 5: with all three busy and five
                    // waiting, the ninth task goes to the fallback executor.
                    case 7:
                        fallbackPool = 3;
                        executor = new ThreadPoolExecutor(
                                3, 3, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(5),
                                new NamedThreadFactory(poolName));
                        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
                        break;
                    // The default gets 1 core thread, up to 5 threads and a queue of 2. With the
                    // core thread busy, tasks 2 and 3 queue, tasks 4 to 7 each add a thread, and
                    // task 8 is rejected to a 1-thread fallback. Extra threads exit after 1 second
                    // idle.
                    default:
                        executor = new ThreadPoolExecutor(
                                1, 5, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(2),
                                new NamedThreadFactory(poolName));
                        break;
                }

                ((ThreadPoolExecutor) executor).setRejectedExecutionHandler(
                        new FallbackRejectHandler(poolName, fallbackPool));

                // Replaces any shut-down executor stored under this type.
                executors.put(poolType, executor);
            }
        }
        return executor;
    }

}
