/*
 * Records uncaught exceptions into a JSON array kept in a local file and hands uploading to a
 * background task. register installs the singleton as the default uncaught-exception handler and
 * remembers the handler that was there before it. On a crash, when enabled, handleCrash reads the
 * existing array, merges the new stack trace into it (repeats are counted, total size is bounded
 * near 1 MB), deletes the file and writes the merged array back. It then queues a CrashReportTask,
 * waits up to 2000 ms for it, and passes the exception on to the earlier handler. The enabled flag
 * is read from preferences at construction, and enable and disable persist it.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import cn.jiguang.device.DeviceChecker;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.util2.FileUtils;
import cn.jiguang.util2.SystemUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.PatternSyntaxException;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Size bound in characters: the old file's length plus the new entry's JSON length must stay
	 * below this for the entry to be appended; otherwise the new entry overwrites the oldest one.
	 */
	private static int MAX_CACHE_SIZE = 1024 * 1024; // 1MB
	/**
	 * Kept so that crashes still reach the previously installed handler after they are recorded
	 * here.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	public boolean enabled = true;

	/**
	 * Created eagerly, so the constructor reads the stored enable flag when the class is
	 * initialized.
	 */
	private static CrashHandler instance = new CrashHandler();
	
	/**
	 * waitForReport waits on this monitor, so each wait ends on its timeout, on a notify on this
	 * object, or on an interrupt.
	 */
	private final Object lock = new Object();

	private CrashHandler() {
		Context ctx = JConstants.getAppContext(null);
		enabled = SpHelper.getValue(ctx, ConfigKey.crashLogEnable()).booleanValue();
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * If the file is empty, the new crash starts a fresh array and the size check uses length 0.
	 * Otherwise the parsed array and the raw string length go to appendCrashInfo.
	 */
	private JSONArray readCrashCache( final Context context, final Throwable throwable) {
		String oldValue = FileUtils.readString(FileUtils.getFile(context, NPStringFog.decode("")));
		int length = 0;
		JSONArray oldArr = null;
		if (!TextUtils.isEmpty(oldValue)) {
			try {
				oldArr = new JSONArray(oldValue);
			}catch (JSONException e){
				// On a parse failure, oldArr is still null and length is 0, so the result holds
				// only the new crash, and handleCrash then replaces the unreadable file with it.
				return appendCrashInfo(context, oldArr, length, throwable);
			}
			length = oldValue.length();
		}
		return appendCrashInfo(context, oldArr, length, throwable);
	}

	private JSONArray appendCrashInfo(Context context, JSONArray oldArr, int length, Throwable throwable) {

		// Local clock corrected by the offset that DeviceChecker reports for this context.
		long time = System.currentTimeMillis() + (DeviceChecker.getTimeOffset(context));
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		String stackTrace = writer.toString();

		if (oldArr == null){
			oldArr = new JSONArray();
		}

		try {
			// 相同堆栈只累计次数并更新时间
			boolean found = false;
			// Stack traces are compared as whole strings. The first match has its count raised
			// (e.g. 3 becomes 4) and its time refreshed, and no new entry or size check follows.
			for (int i = 0; i < oldArr.length(); i++) {
				JSONObject oldObj = oldArr.optJSONObject(i);
				if (oldObj != null && stackTrace.equals(oldObj.getString(NPStringFog.decode("")))) {
					int c = oldObj.getInt(NPStringFog.decode("")) + 1;
					oldObj.put(NPStringFog.decode(""), c);
					oldObj.put(NPStringFog.decode(""), time);
					found = true;
					break;
				}
			}
			if (!found) {
				JSONObject obj = new JSONObject();
				obj.put(NPStringFog.decode(""), time);
				obj.put(NPStringFog.decode(""), stackTrace);
				obj.put(NPStringFog.decode(""), summary(throwable));
				obj.put(NPStringFog.decode(""), 1);
				obj.put(NPStringFog.decode(""), SystemUtils.getNetworkType(context));
				// A lookup failure here is caught by the outer catch before obj is added, so the
				// array comes back without the new crash.
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
				if (packageInfo != null) {
					String packageName = packageInfo.versionName == null ? NPStringFog.decode("") : packageInfo.versionName;
					String versionCode = packageInfo.versionCode + NPStringFog.decode("");
					obj.put(NPStringFog.decode(""), packageName);
					obj.put(NPStringFog.decode(""), versionCode);
				}
				// length is the old file's size, not the array's current size. For example,
				// 1,048,000 + 800 = 1,048,800, which is not below 1,048,576, so the oldest entry
				// is replaced.
				if (((length + obj.toString().length()) < MAX_CACHE_SIZE)) {
					oldArr.put(obj);
				}else {
					// 超出上限时替换时间最早的一条
					long before = -1;
					int minIndex = 0;
					// The -1 sentinel makes the first object seen the initial minimum. Non-object
					// elements are skipped, and minIndex stays 0 if no object is found.
					for (int i = 0; i < oldArr.length(); i++) {
						JSONObject oldObj = oldArr.optJSONObject(i);
						if (oldObj != null) {
							long cail = oldObj.optLong(NPStringFog.decode(""));
							if (before == -1 || cail < before) {
								before = cail;
								minIndex = i;
							}
						}
					}
					// JSONArray.put(index, value) replaces the element at that index, so the array
					// does not grow once the limit is reached.
					oldArr.put(minIndex, obj);
				}
			}
		}catch (Throwable t){

		}
		// Also returned after an exception, so handleCrash writes whatever state the array
		// reached.
		return oldArr;
	}

	/**
	 * Nothing is written for a null or empty result; the file was already deleted by then.
	 */
	private void saveCache(Context context, JSONArray report){
		String writeValue = null;
		if (report != null){
			writeValue = report.toString();
		}
		if (!TextUtils.isEmpty(writeValue)) {
			File crashFile = FileUtils.getFile(context, NPStringFog.decode(""));
			if (crashFile != null){
				FileUtils.writeString(crashFile, writeValue);
			}
		}
	}

	/**
	 * crash 信息存储到本地，写入之前需要读取已经存在的内容，以免数据被覆盖
	 */
	private void handleCrash(Throwable throwable) {
		// When disabled, the cache file is neither read nor rewritten.
		if (!enabled) {
			return;
		}
		Context context = JConstants.getAppContext(null);
		if (context != null) {
			// The read must come before clearCache deletes the file; the merged array then
			// replaces the file's whole contents.
			JSONArray array = readCrashCache(context, throwable);
			clearCache(context);
			saveCache(context, array);
		} else {
			LogUtil2.errorInternal(NPStringFog.decode(""), "");
		}

	}

	/**
	 * Splits the throwable's text and, scanning from the last part backwards, takes the first part
	 * ending in either suffix. With one part, no match, or a split exception, the full text is
	 * kept.
	 */
	private String summary(Throwable throwable) {
		String info = throwable.toString();
		try {
			String[] parts = info.split(NPStringFog.decode(""));
			if (parts.length > 1) {
				for (int i = parts.length - 1; i >= 0 ; i--) {
					if (parts[i].endsWith(NPStringFog.decode("")) || parts[i].endsWith(NPStringFog.decode(""))){
						info = parts[i];
						break;
					}
				}
			}
		}catch (NullPointerException | PatternSyntaxException e){

		}
		return info;
	}

	/**
	 * Returns null for an empty or unparseable file, which CrashReportTask treats as nothing to
	 * send.
	 */
	public static JSONArray loadCachedCrashes(Context c) {
		String value = FileUtils.readString(FileUtils.getFile(c, NPStringFog.decode("")));
		if (TextUtils.isEmpty(value)){
			return null;
		}
		try {
			return new JSONArray(value);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Called both before the rewrite in handleCrash and after a successful upload.
	 */
	public static void clearCache(Context ctx) {
		if (ctx == null){
			LogUtil2.warnInternal(NPStringFog.decode(""), "");
			return;
		}
		FileUtils.deleteFile(FileUtils.getFile(ctx, NPStringFog.decode("")));
	}

	/**
	 * 等待上报完成 一直等待到任务全部完成（包括等待中），或者用户打断，或者超时。
	 *
	 * @param timeoutInMilliseconds
	 *            超时时间 0表示一直等待直到任务全部完成。
	 * @throws InterruptedException
	 *             此异常表示被打断
	 */
	final public void waitForReport(long timeoutInMilliseconds) throws InterruptedException {
		// The pool check runs while holding the lock; lock.wait releases it during each wait.
		synchronized (lock) {
			long startTime = System.currentTimeMillis();
			long curTime = startTime;
			long lastTime = timeoutInMilliseconds;

			if(lastTime<0){
				throw new IllegalArgumentException(NPStringFog.decode(""));
			}

			// Zero means no limit: wait(0) blocks until notified, and the loop ends only when the
			// named pool stops reporting that it is running.
			if(lastTime==0){
				while(ThreadPoolManager.isRunning(NPStringFog.decode(""))){
					lock.wait(0);
				}
			}else{
				while(ThreadPoolManager.isRunning(NPStringFog.decode(""))){
					// The remaining time is recomputed from elapsed time. For example, with a 2000
					// ms timeout and a wake-up after 1500 ms, 500 ms remain. At zero or below the
					// method returns normally, even if the pool is still running.
					lastTime = timeoutInMilliseconds-(curTime-startTime);

					if(lastTime<=0){
						return;
					}

					lock.wait(lastTime);

					curTime = System.currentTimeMillis();
				}
			}
		}
	}

	/**
	 * The flag is saved to preferences, so the next instance constructed reads true.
	 */
	public void enable(Context context) {
		if (!enabled) {
			this.enabled = true;
			LogUtil2.debug(NPStringFog.decode(""), "");
			SpHelper.save(JConstants.getAppContext(context), new ConfigKey[]{ConfigKey.crashLogEnable().setValue(Boolean.valueOf(true))});
		}
	}

	public void register(){
		// The previous handler is captured only on the first call, so a repeated call does not
		// record this object as its own predecessor.
		if (defaultHandler == null) {
			this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void disable(Context context) {
		if (enabled) {
			LogUtil2.debug(NPStringFog.decode(""), "");
			this.enabled = false;
			SpHelper.save(JConstants.getAppContext(context), new ConfigKey[]{ConfigKey.crashLogEnable().setValue(Boolean.valueOf(false))});
		}
	}

	/**
	 * Queues an upload without waiting. It returns early when there is no context or DeviceChecker
	 * forbids reporting.
	 */
	public void scheduleReport(Context context) {
		if (context == null){
			LogUtil2.warnInternal(NPStringFog.decode(""), "");
			return;
		}
		if (!DeviceChecker.canReport(context)) {
			return;
		}
		try {
			CrashReportTask reportTask = new CrashReportTask();

			ThreadPoolManager.execute(NPStringFog.decode(""), reportTask);
		} catch (Throwable e) {
			LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (enabled) {
			LogUtil2.verbose(NPStringFog.decode(""), "");
			handleCrash(ex);
			try {
				CrashReportTask reportTask = new CrashReportTask();
				ThreadPoolManager.execute(NPStringFog.decode(""), reportTask);
				waitForReport(2000);
			} catch (Throwable t) {
				LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
			}
		}else {
			LogUtil2.verbose(NPStringFog.decode(""), "");
		}
		// The self-check prevents endless recursion; forwarding lets the earlier handler, such as
		// the platform default, finish handling the crash.
		if (defaultHandler != this && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
