/*
 * Sets up an SDK runtime in two guarded phases and routes action requests onto a thread pool. The
 * dispatch method queues a DispatchTask, local when no service class is configured or the caller
 * is not in the package's main process, otherwise one that goes through the service router. The
 * init method records the application context, checks the required service, registers the crash
 * handler and binds the data-share service. The start method validates the app key and packages,
 * registers a receiver and starts crash reporting. Both phases are synchronized and cache their
 * outcome in nullable Boolean fields, and each task calls the matching phase before routing its
 * action.
 */
package cn.jiguang.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.alarm.Dispatcher;
import cn.jiguang.alarm.SafeInvoker;
import cn.jiguang.alarm.StateChecker;
import cn.jiguang.android.IDataShare;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.appinfo.FeatureProbe;
import cn.jiguang.appinfo.ServiceRouter;
import cn.jiguang.appinfo.SwitchManager;
import cn.jiguang.crash.CrashHandler;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.internal.JConstants;
import cn.jiguang.internal.JCoreInternalHelper;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.network.NetworkMonitor;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.util2.SystemUtils;
import cn.jpush.android.service.DataShare;
import cn.jpush.android.service.JCommonService;
import cn.jpush.android.service.PushReceiver;

import obfuse.NPStringFog;

public class SdkConfig {

  /**
   * Printed in the init log line next to the integer SDK version constant.
   */
  public static String sdkVersion = "";

  public static int sdkPriority = 255;

  public static int sdkVersionCode = JConstants.SDK_VERSION_INT;

  public static String serviceAction = "";

  /**
   * Three states: null means undecided, so init runs again; once set, every later call returns
   * this value unchanged, including false.
   */
  private static Boolean initialized;

  /**
   * Same three-state cache as initialized, filled by start; a null context or a failed app-key
   * check leaves it null so a later call can retry.
   */
  private static Boolean started;

  /**
   * Appended to the package name to form the permission a sender must hold for the registered
   * receiver to get its broadcast.
   */
  public static String permissionSuffix = "";

  public static void dispatch(Context c, String actionName, Bundle extra) {
    try {
      String process = ServiceRouter.getServiceClassName(c);
      // Either an empty service class name or a process other than the main one (process name
      // equal to the package name) falls back to in-process handling.
      if (TextUtils.isEmpty(process) || !c.getPackageName().equals(SystemUtils.getCurrentProcessName(c))) {
        dispatchInProcess(c, actionName, extra);
      } else {
        // Main process with a service configured: the queued task runs init and hands the action
        // to the service router instead of handling it locally.
        ThreadPoolManager.execute(
            NPStringFog.decode(""), new DispatchTask(c, false, actionName, extra)
        );
      }
    } catch (Throwable e) {
      LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
    }
  }

  /**
   * Packs the flag and request id into a new Bundle and sends it through dispatch, so the same
   * process routing applies; any failure is only logged.
   */
  public static void sendState(final Context c, final boolean state, final long requestId) {
    try {
      Bundle bundle = new Bundle();
      bundle.putBoolean(NPStringFog.decode(""), state);
      bundle.putLong(NPStringFog.decode(""), requestId);
      dispatch(c, NPStringFog.decode(""), bundle);
    } catch (Throwable e) {
      LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
    }
  }

  // Always reports true; the lookup result is ignored.
  public static boolean classExists() {
    try {
      Class.forName(NPStringFog.decode(""));
    } catch (Throwable throwable) {
    }
    return true;
  }

  public synchronized static boolean init(Context c) {
    if (initialized != null) {
      return initialized;
    }

    // Returns false without caching, so a later call with a real context can still initialize.
    if (c == null) {
      LogUtil2.errorAll(NPStringFog.decode(""), "");
      return false;
    }

    LogUtil2.infoAll(
        NPStringFog.decode(""),
        NPStringFog.decode("") + sdkVersion +
            NPStringFog.decode("") + "" + NPStringFog.decode("") + JConstants.SDK_VERSION_INT);
    LogUtil2.debug(NPStringFog.decode(""), "");
    // Stored before binding because the data-share connection callback reads this field to
    // initialize the core manager.
    JConstants.mApplicationContext = c.getApplicationContext();
    Context appContext = c.getApplicationContext();
    FeatureProbe.getInstance();
    String serviceProcess = ServiceRouter.getServiceClassName(appContext);
    // When either probed feature needs the service and no service class is configured, false is
    // cached and no later call will retry.
    if ((FeatureProbe.getInstance().requiresCommonService())
        || (FeatureProbe.getInstance().requiresServiceBinding())) {
      if (TextUtils.isEmpty(serviceProcess)) {
        initialized = false;
        LogUtil2.errorAll(NPStringFog.decode(""),
            NPStringFog.decode("") + JCommonService.class.getCanonicalName() +
                NPStringFog.decode(""));
        return false;
      }
    }

    // Runs only once the service check passes; initialized becomes true even if the bind below
    // fails.
    CrashHandler.getInstance().register();
    bindDataShare(appContext);
    initialized = true;
    return initialized;
  }

  public static void dispatchInProcess(Context c, String actionName, Bundle extra) {
    // Always queued with the local flag, so the task runs start and local routing rather than
    // init.
    ThreadPoolManager.execute(
        NPStringFog.decode(""), new DispatchTask(c, true, actionName, extra)
    );
  }

  public synchronized static boolean start(Context c) {
    if (started != null) {
      return started;
    }

    if (c == null) {
      LogUtil2.errorAll(NPStringFog.decode(""), "");
      return false;
    }

    LogUtil2.debug(NPStringFog.decode(""), "");
    JConstants.mApplicationContext = c.getApplicationContext();
    Context appContext = c.getApplicationContext();
    // A failed app-key check is not cached, unlike the package check below, which fixes started at
    // false.
    if (!AppInfo.checkAppKey(appContext)) {
      return false;
    }

    if (!AppInfo.checkPackages(appContext)) {
      started = false;
      return false;
    }

    // classExists always returns true, so this event is always sent; any error from it is logged
    // and start continues.
    if (classExists()) {
      try {
        JCoreInternalHelper.getInstance().onEvent(appContext, NPStringFog.decode(""), 65, true, NPStringFog.decode(""),
            null, 1);
      } catch (Throwable t) {
        LogUtil2.warnInternal(NPStringFog.decode(""), "");
      }
    }

    FeatureProbe.getInstance();
    try {
      JConstants.isCallInit.set(true);
    } catch (Throwable ignored) {
    }
    // The receiver is registered before started is set, so a throw here is caught inside the
    // helper and start still succeeds.
    registerPushReceiver(appContext);
    started = true;
    CrashHandler.getInstance().scheduleReport(appContext);
    SafeInvoker.invokeSafely(appContext, NPStringFog.decode(""), null);

    // The network monitor is registered only from API 28 on, while the receiver's fourth action is
    // added only below 28.
    if (android.os.Build.VERSION.SDK_INT >= 28) {
      NetworkMonitor.getInstance().register(appContext);
    }

    return started;
  }

  private static void registerPushReceiver(Context c) {
    try {
      IntentFilter intentFilter = new IntentFilter();
      PushReceiver smsReceiver = new PushReceiver();
      intentFilter.addAction(NPStringFog.decode(""));
      intentFilter.addAction(NPStringFog.decode(""));
      intentFilter.addAction(NPStringFog.decode(""));
      // Below API 28 a fourth action is added to the same filter.
      if (android.os.Build.VERSION.SDK_INT < 28) {
        intentFilter.addAction(NPStringFog.decode(""));
      }
      String permission = c.getPackageName() + permissionSuffix;
      // One PushReceiver instance serves both registrations; senders without the derived
      // permission are not delivered to it.
      c.registerReceiver(smsReceiver, intentFilter, permission, null);
      // 保证PushReceiver没有在AndroidMainfest.xml中声明时都需要在代码中注册
      if (!SystemUtils.isComponentDeclared(c, PushReceiver.class)) {
        // A separate filter is needed because a filter with a data scheme matches only intents
        // carrying such data, which would stop the first actions from matching intents without
        // data.
        intentFilter = new IntentFilter();
        intentFilter.addAction(NPStringFog.decode(""));
        intentFilter.addAction(NPStringFog.decode(""));
        intentFilter.addDataScheme(NPStringFog.decode(""));
        c.registerReceiver(smsReceiver, intentFilter, permission, null);
      }
    } catch (Throwable t) {
      LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
    }
  }

  private static void bindDataShare(Context c) {
    String serviceProcess = ServiceRouter.getServiceClassName(c);
    if (TextUtils.isEmpty(serviceProcess)) {
      LogUtil2.info(NPStringFog.decode(""), "");
      return;
    }
    // Skips a second bind while DataShare reports one is already in progress.
    if (DataShare.isBinding()) {
      LogUtil2.debug(NPStringFog.decode(""), "");
      return;
    }

    try {
      Intent shareIntent = new Intent();
      shareIntent.setClass(c, Class.forName(serviceProcess));

      // BIND_AUTO_CREATE creates the service if it is not running; the binding flag is set only
      // when the system accepts the bind.
      boolean bindResult = c.bindService(shareIntent, dataShareConnection, Context.BIND_AUTO_CREATE);
      if (bindResult) {
        LogUtil2.verbose(NPStringFog.decode(""), "");
        DataShare.setBinding();
      } else {
        LogUtil2.verbose(NPStringFog.decode(""), "");
      }
    } catch (SecurityException e) {
      LogUtil2.warnAll(NPStringFog.decode(""), "");
    } catch (Throwable t) {
      LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + t);
    }
  }

  private static ServiceConnection dataShareConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + componentName);
      LogUtil2.info(NPStringFog.decode(""), "");
      try {
        // Wraps the raw binder in the IDataShare proxy and pairs it with the service process name
        // before any core-manager setup.
        DataShare.init(
            IDataShare.Stub.asInterface(iBinder),
            ServiceRouter.getServiceProcessName(JConstants.getAppContext(null)));
        // Normally non-null, since init stores the application context before it binds.
        if (JConstants.mApplicationContext != null) {
          JCoreManager.init(JConstants.mApplicationContext);
        }
      } catch (Throwable t) {
        LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + componentName);
    }
  };

  /**
   * Carries one queued action; isLocal selects start and local routing, or init and service
   * routing, and the action may be rewritten before routing.
   */
  static class DispatchTask extends NamedTask {
    Context context;
    String action;
    Bundle extras;
    boolean isLocal;

    DispatchTask(Context c, boolean isLocal, String actionName, Bundle extra) {
      this.context = c;
      this.isLocal = isLocal;
      this.action = actionName;
      this.extras = extra;
      this.tag = NPStringFog.decode("");
    }

    @Override
    public void doWork() {
      try {
        // A null action or null extras throws here and ends in the catch below, which only logs.
        if (isLocal) {
          if (action.equals(NPStringFog.decode(""))) {
            Dispatcher.getInstance().dispatchEvent(context, 2001, 1, NPStringFog.decode(""));
            // The enabled flag is saved before the key checks, so it stays set even when a key
            // mismatch or missing key ends the task.
            SpHelper.save(context, new ConfigKey[]{ConfigKey.enabledFlag().setValue(true)});
            String appKeyFromIntent = extras.getString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(appKeyFromIntent)) {
              String cachedAppkey = AppInfo.loadAppKey(context);
              // Example: cached key "A" and intent key "B" send event 10002 and return without
              // start; an empty cached key lets "B" through and it becomes APP_KEY.
              if (!TextUtils.isEmpty(cachedAppkey) && !cachedAppkey.equals(appKeyFromIntent)) {
                Dispatcher.getInstance().dispatchEvent(context, 0, 10002, NPStringFog.decode(""));
                return;
              }
              SystemUtils.cancelNotification(context);
              JConstants.APP_KEY = appKeyFromIntent;
              // The routed action becomes one of two values; when no identity refresh is needed, a
              // stored registration id is reported first with event 2001.
              if (StateChecker.refreshIdentity(context)) {
                action = NPStringFog.decode("");
              } else {
                String identity = DeviceInfo.getRegistrationId(context);
                if (!TextUtils.isEmpty(identity)) {
                  Dispatcher.getInstance().dispatchEvent(context, 2001, 0, identity);
                }
                action = NPStringFog.decode("");
              }
            } else {
              // With no key in the extras, event 10003 is sent and neither start nor routing runs.
              Dispatcher.getInstance().dispatchEvent(context, 0, 10003, NPStringFog.decode(""));
              return;
            }
          } else if (action.equals(NPStringFog.decode(""))) {
            Dispatcher.getInstance().dispatchEvent(context, 2000, 0, NPStringFog.decode(""));
          } else if (action.equals(NPStringFog.decode(""))) {
            SwitchManager.refresh(context);
          }

          // start caches its result, so repeated tasks only pay for the validation once; a false
          // result drops the action silently.
          if (SdkConfig.start(context)) {
            ServiceRouter.getInstance().dispatchLocal(context, action, extras);
          }
        } else {
          if (SdkConfig.init(context)) {
            ServiceRouter.getInstance().dispatchAction(context, action, extras);
          }
        }
      } catch (Throwable e) {
        LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
      }
    }
  }
}
