/*
 * When a pool rejects a task, this handler hands the task to a second executor of its own instead
 * of dropping it or throwing. That executor is built only on the first rejection, inside a
 * synchronized block that checks the field again, with poolSize threads and an unbounded queue;
 * idle threads exit after 3 seconds.
 */
package cn.jiguang.threadpool;

import cn.jiguang.log2.LogUtil2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

/**
 * 当执行队列已经满了之后，启用一个临时线程池执行被拒绝的任务
 */
public class FallbackRejectHandler implements RejectedExecutionHandler {
    private String poolName;
    /**
     * The handler's own secondary executor, not the rejecting pool passed to rejectedExecution; it
     * is assigned once and reused for every later rejection.
     */
    private ThreadPoolExecutor executor;
    private LinkedBlockingQueue<Runnable> queue;
    private int poolSize;

    /**
     * A size of zero or below becomes 3 threads.
     */
    FallbackRejectHandler(String n, int size) {
        this.poolName = n;
        if (size <= 0) {
            this.poolSize = 3;
        } else {
            this.poolSize = size;
        }
    }

    @Override
    public void rejectedExecution(Runnable asyncTask, ThreadPoolExecutor executor) {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + poolName + NPStringFog.decode(""));
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    queue = new LinkedBlockingQueue<Runnable>();
                    // Core and maximum are both poolSize and the queue is unbounded, so overflow
                    // tasks wait here rather than being rejected a second time.
                    this.executor = new ThreadPoolExecutor(poolSize, poolSize, 3, TimeUnit.SECONDS, queue,
                            new NamedThreadFactory(poolName + NPStringFog.decode("")));
                    this.executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        this.executor.execute(asyncTask);
    }


}
