/*
 * Runs delayed and repeating callbacks, keyed by an int id, on a background HandlerThread. init
 * must be called first: until it creates the handler, scheduleOnce, scheduleRepeating, cancel and
 * isScheduled do nothing or return false. Scheduling stores the DelayedTask in a concurrent map
 * and posts an empty message whose what field is the id. When the message fires, TaskHandler looks
 * the task up, runs it, and then either posts it again or drops it according to its mode.
 */
package cn.jiguang.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.alarm.HeartbeatManager;
import cn.jiguang.log2.LogUtil2;

import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

public class MessageScheduler {
	private boolean started = false;

	private HandlerThread handlerThread;
	private Handler handler;

	/**
	 * Holds at most one task per id; scheduling an id again replaces its task.
	 */
	private ConcurrentHashMap<Integer, DelayedTask> tasks = new ConcurrentHashMap<Integer, DelayedTask>();

	private static volatile MessageScheduler instance = null;

	private MessageScheduler() {

	}

	public static MessageScheduler getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new MessageScheduler();
				}
			}
		}
		return instance;
	}

	/**
	 * Any pending message for the same id is removed first, so calling again restarts the delay
	 * instead of queueing a second run.
	 */
	public void scheduleOnce(int task, long delayMillis, DelayedTask handler2) {
		if (this.handler == null) {
			return;
		}
		// mode 2: run once, then drop the task
		handler2.mode = 2;
		tasks.put(task, handler2);

		if (this.handler.hasMessages(task)) {
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + task);
			this.handler.removeMessages(task);
		} else {
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + task);
		}
		this.handler.sendEmptyMessageDelayed(task, delayMillis);
	}

	/**
	 * Only the first run waits intervalMillis; TaskHandler times the runs after that.
	 */
	public void scheduleRepeating(int task, long intervalMillis, DelayedTask handler2) {
		if (this.handler == null) {
			return;
		}

		handler2.interval = intervalMillis;
		// mode 1: reschedule after every run
		handler2.mode = 1;
		tasks.put(task, handler2);

		if (handler.hasMessages(task)) {
			LogUtil2.warnInternal(NPStringFog.decode(""),
					"");
			this.handler.removeMessages(task);
		}
		this.handler.sendEmptyMessageDelayed(task, intervalMillis);
	}

	public void cancel(int task) {
		if (this.handler == null) {
			return;
		}
		// Both steps are needed. Removing only the message would leave the task in the map, and
		// removing only the task would let the pending message fire and just log a miss.
		tasks.remove(task);
		this.handler.removeMessages(task);
	}

	public boolean isScheduled(int task) {
		if (this.handler == null) {
			return false;
		}
		// Reflects only a pending message, so a task that is running right now reads false.
		return this.handler.hasMessages(task);
	}

	/**
	 * synchronized together with the started flag, so only the first successful call creates the
	 * thread and handler. A null context returns without setting started, so a later call can
	 * still initialise.
	 */
	public synchronized void init(Context context) {
		if (started) {
			return;
		}
		if (context == null) {
			LogUtil2.debug(NPStringFog.decode(""), "");
			return;
		}
		LogUtil2.debug(NPStringFog.decode(""), "");

		try {
			if (handlerThread == null || !handlerThread.isAlive()) {
				handlerThread = new HandlerThread(NPStringFog.decode(""))
				{
					@Override
					public void run() {
						try {
							super.run();
						} catch (final RuntimeException e) {
							LogUtil2.errorInternal(
									NPStringFog.decode(""),
									NPStringFog.decode("") + e
									+ NPStringFog.decode("") + Thread.currentThread().getName()
									+ NPStringFog.decode("") + Thread.currentThread().getId());
						}
					}
				};
				handlerThread.start();
			}

			// getLooper waits until the thread has prepared its looper and returns null if the
			// thread is not alive. In that case, and on any exception, callbacks run on the main
			// looper.
			handler = new TaskHandler(handlerThread.getLooper() == null ? Looper.getMainLooper() : handlerThread.getLooper());
		} catch (Exception e) {
			handler = new TaskHandler(Looper.getMainLooper());
		}
		started = true;
	}

	private static final Object lock = new Object();

	class TaskHandler extends Handler {
		public TaskHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				DelayedTask handler2 = tasks.get(msg.what);
				if (handler2 != null) {
					handler2.handleMessage(msg);
					if (handler2.mode == 1) {
						// Later runs use the heartbeat interval in seconds converted to
						// milliseconds; for example, 290 gives a delay of 290000 ms.
						sendEmptyMessageDelayed(msg.what, HeartbeatManager.getInstance().getInterval() * 1000);
					} else {
						tasks.remove(msg.what);
					}
				} else {
					LogUtil2.warnInternal(NPStringFog.decode(""),
							NPStringFog.decode("") + msg.what);
				}
			} catch (Throwable e) {
				LogUtil2.warnInternal(NPStringFog.decode(""),
						NPStringFog.decode("") + e);
			}
		}
	}
}
