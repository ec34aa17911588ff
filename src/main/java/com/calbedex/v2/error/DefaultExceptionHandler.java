/*
 * Installs a process-wide handler for uncaught exceptions that flattens the throwable's message
 * and stack frames into one string. It passes that string with the stored Context to
 * CrashFlowHandler.doCrash, then hands the exception on to whatever default handler existed when
 * init ran. init must therefore run first, and repeat calls are ignored so that saved handler is
 * never overwritten.
 */
package com.calbedex.v2.error;

import android.content.Context;
import android.os.Looper;

import com.calbedex.v2.handler.CrashFlowHandler;

import obfuse.NPStringFog;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Context ctx;
	private static Thread.UncaughtExceptionHandler mPrevHandler;
	private static boolean sHasInited;

	public DefaultExceptionHandler(Context context) {
		ctx = context;
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable e) {
		e.printStackTrace();

		// Off the main looper the report runs on the crashing thread itself; on the main thread it
		// runs on a new thread while the main thread sleeps one second before delegating.
		if(Looper.myLooper() != Looper.getMainLooper()) {
			sendCrashReport(e);
		}else {
			// 先发送错误信息
			new Thread() {
				@Override
				public void run() {
					sendCrashReport(e);
				}
			}.start();
			// 再停顿主线程
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}

		mPrevHandler.uncaughtException(thread, e);
	}

	private void sendCrashReport(Throwable e) {
		StringBuffer sbErrorStack = new StringBuffer();
		sbErrorStack.append(e.getMessage());
		StackTraceElement[] elements = e.getStackTrace();
		for(int i = 0; i < elements.length; i++) {
			sbErrorStack.append(NPStringFog.decode("")).append(elements[i].toString());
		}
		String errorStack = sbErrorStack.toString();
		String errorInfo = "";
		if(errorStack.length() > 500) {
			errorInfo = errorStack.substring(0, 500);
		} else {
			errorInfo = errorStack;
		}

		CrashFlowHandler.doCrash(ctx, sbErrorStack.toString());

	}

	public static void init(Context ctx) {
		if(sHasInited) {
			return;
		}
		sHasInited = true;

		// 获得系统默认的未捕获异常处理器
		mPrevHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置自定义异常处理器
		Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(ctx));
	}
}
