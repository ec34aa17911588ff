/*
 * Static Android helpers that read package, process, permission, network, telephony and screen
 * details for the rest of the SDK, and post a fixed-ID notification or a toast. Many readers first
 * pass through checkPermissionGranted, and when it fails they return a caller-supplied default or
 * a fixed string without querying the system service. resolveMacAddress chains getWifiMacAddress
 * and getInterfaceMacAddress, and getHashedDeviceId hashes its result; sendBroadcastSafely falls
 * back to broadcastToReceivers, which uses getReceiverClassNames. Three static fields are shared
 * process-wide: two lazily filled name caches, and the notification ID that cancelNotification
 * needs showNotification to have set first.
 */
package cn.jiguang.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.threadpool.NamedTask;
import cn.jpush.android.service.PushReceiver;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import obfuse.NPStringFog;

/**
 * 系统相关信息获取工具类
 * 提供设备信息、网络状态、权限检查等功能
 */
public class SystemUtils {
	// 缓存的进程名称
	private static String cachedProcessName;
	// 缓存的包名
	private static String cachedPackageName = "";
	// 通知ID
	private static int notificationId;

	/**
	 * 获取指定组件的信息
	 * 
	 * @param context       上下文
	 * @param packageName   包名
	 * @param componentType 组件类型(Service/BroadcastReceiver/Activity/ContentProvider)
	 * @return 组件信息
	 */
	public static ComponentInfo getComponentInfo(Context context, String packageName, Class<?> componentType) {
		// A null context, an empty package name or a null type returns null after a warning, so
		// callers only need to check the return value.
		if (context != null && !TextUtils.isEmpty(packageName) && componentType != null) {
			try {
				ComponentInfo[] componentInfo = null;
				// componentKind doubles as the PackageManager flag passed to getPackageInfo: 1, 2,
				// 4 and 8 are GET_ACTIVITIES, GET_RECEIVERS, GET_SERVICES and GET_PROVIDERS, so
				// only the requested array is filled. A type that extends none of the four leaves
				// 0, which requests no components and falls to the default branch below.
				int componentKind = 0;

				// 确定组件类型
				if (Service.class.isAssignableFrom(componentType)) {
					componentKind = 4; // Service
				} else if (BroadcastReceiver.class.isAssignableFrom(componentType)) {
					componentKind = 2; // BroadcastReceiver
				} else if (Activity.class.isAssignableFrom(componentType)) {
					componentKind = 1; // Activity
				} else if (ContentProvider.class.isAssignableFrom(componentType)) {
					componentKind = 8; // ContentProvider
				}

				// 获取包信息
				PackageInfo packageInfo = null;
				// An unknown package throws NameNotFoundException, which the outer catch turns
				// into a logged warning and null.
				packageInfo = context.getPackageManager().getPackageInfo(packageName, componentKind);

				// 根据组件类型获取对应的组件信息数组
				switch (componentKind) {
					case 1: // Activity
						componentInfo = packageInfo.activities;
						break;
					case 2: // BroadcastReceiver
						componentInfo = packageInfo.receivers;
						break;
					case 4: // Service
						componentInfo = packageInfo.services;
						break;
					case 8: // ContentProvider
						componentInfo = packageInfo.providers;
						break;
					// Cases 3, 5, 6 and 7 can't arise from the assignments above; they and 0 yield
					// no array.
					case 3:
					case 5:
					case 6:
					case 7:
					default:
						componentInfo = null;
						break;
				}

				// 在组件数组中查找匹配的组件
				if (componentInfo == null) {
					return null;
				} else {
					int componentCount = componentInfo.length;

					for (int i = 0; i < componentCount; ++i) {
						ComponentInfo info = componentInfo[i];

						try {
							// Each declared name is loaded without running static initializers,
							// through the given type's class loader. The first declared component
							// whose class is the type or a subclass wins, so with two subclasses
							// declared, manifest order decides. Names that fail to load are
							// skipped instead of ending the search.
							Class<?> clazz = Class.forName(info.name, false, componentType.getClassLoader());
							if (componentType.isAssignableFrom(clazz)) {
								return info;
							}
						} catch (Throwable ignored) {
						}
					}

					return null;
				}
			} catch (Throwable t) {
				LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + t);
				return null;
			}
		} else {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + context + NPStringFog.decode("")
					+ packageName + NPStringFog.decode("") + componentType);
			return null;
		}
	}

	/**
	 * 获取指定ContentProvider的信息
	 * 
	 * @param context           上下文
	 * @param packageName       包名
	 * @param providerAuthority ContentProvider的authority
	 * @return ContentProvider信息
	 */
	public static ProviderInfo getProviderInfoByAuthority(Context context, String packageName, String providerAuthority) {
		// A null context, an empty package name or an empty authority each returns null without
		// querying.
		if (context != null && !TextUtils.isEmpty(packageName)) {
			if (TextUtils.isEmpty(providerAuthority)) {
				return null;
			} else {
				try {
					// 获取包信息
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
					// GET_PROVIDERS fills packageInfo.providers; the array stays null when the
					// package declares no providers.
					if (packageInfo.providers == null) {
						return null;
					} else if (packageInfo.providers.length == 0) {
						return null;
					} else {
						// 在Provider数组中查找匹配的Provider
						for (ProviderInfo info : packageInfo.providers) {
							// Exact, case-sensitive comparison against the whole authority string;
							// the first provider in declaration order that matches is returned.
							if (providerAuthority.equals(info.authority)) {
								return info;
							}
						}

						return null;
					}
				} catch (Throwable ignored) {
					// Unknown packages and any other failure collapse to null.
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * 获取当前进程名称
	 * 
	 * @param context 上下文
	 * @return 进程名称
	 */
	public static String getCurrentProcessName(Context context) {
		// The cache is filled only once a matching process is found, so a failed or empty lookup
		// leaves it empty and the next call tries again.
		if (!TextUtils.isEmpty(cachedProcessName)) {
			return cachedProcessName;
		} else {
			try {
				context = JConstants.getAppContext(context);
				ActivityManager mActivityManager = null;
				if (context != null) {
					mActivityManager = (ActivityManager) context.getSystemService(NPStringFog.decode(""));
				}

				if (mActivityManager != null) {
					// 获取当前进程PID
					int myPid = Process.myPid();

					// getRunningAppProcesses can return null; the resulting exception is caught
					// below, logged, and the method returns whatever is cached, which is null if
					// it was never filled.
					for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
						if (appProcess.pid == myPid) {
							cachedProcessName = appProcess.processName;
							break;
						}
					}
				}
			} catch (Throwable t) {
				LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
			}

			return cachedProcessName;
		}
	}

	/**
	 * 获取服务组件的进程名称
	 * 
	 * @param context   上下文
	 * @param className 服务类名
	 * @return 进程名称
	 */
	public static String getServiceProcessName(Context context, String className) {
		try {
			// The component is always looked up in the caller's own package, so a class name that
			// belongs to another package is not found and yields the fallback string.
			ComponentName componentName = new ComponentName(context.getPackageName(), className);
			ServiceInfo pInfo = context.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
			return pInfo.processName;
		} catch (Throwable t) {
			// Any failure, including NameNotFoundException for an undeclared service, yields a
			// fixed fallback string instead of null.
			return NPStringFog.decode("");
		}
	}

	/**
	 * 获取满足Intent条件的服务类名列表
	 * 
	 * @param context    上下文
	 * @param intent     服务Intent
	 * @param permission 权限要求
	 * @return 服务类名列表
	 */
	public static List<String> getServiceClassNames(Context context, Intent intent, String permission) {
		// The list is created before the try, so a failure mid-loop returns the names collected so
		// far, and a failure before the loop returns an empty list, never null.
		ArrayList<String> serviceClasses = new ArrayList<>();

		try {
			// 获取满足Intent条件的服务
			List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
			PackageManager packageManager = context.getPackageManager();

			for (ResolveInfo resolveInfo : services) {
				if (resolveInfo.serviceInfo != null) {
					String className = resolveInfo.serviceInfo.name;
					if (!TextUtils.isEmpty(className)) {
						// 如果指定了权限要求，检查服务是否满足
						boolean isAllowed = !TextUtils.isEmpty(permission)
								? packageManager.checkPermission(permission,
										resolveInfo.serviceInfo.packageName) == 0
								: true;
						if (isAllowed) {
							serviceClasses.add(className);
						}
					}
				}
			}
		} catch (Throwable ignored) {
		}

		return serviceClasses;
	}

	/**
	 * 筛选出未授权的权限列表
	 * 
	 * @param context      上下文
	 * @param capabilities 需要检查的权限列表
	 * @return 未授权的权限列表
	 */
	public static List<String> filterDeniedPermissions(Context context, List<String> capabilities) {
		// Null or empty input returns null rather than an empty list, so callers must treat null
		// as "nothing to check".
		if (capabilities != null && capabilities.size() != 0) {
			ArrayList<String> denius = new ArrayList<>();
			Iterator iterator = capabilities.iterator();

			// 检查每个权限是否被授予
			while (iterator.hasNext()) {
				// Each name is checked on its own and input order is kept; a duplicate that is
				// denied appears twice in the output.
				String name = (String) iterator.next();
				if (!checkPermissionGranted(context, name)) {
					denius.add(name);
				}
			}

			return denius;
		} else {
			return null;
		}
	}

	/**
	 * 安全地发送广播
	 * 
	 * @param context 上下文
	 * @param intent  要发送的Intent
	 */
	public static void sendBroadcastSafely(Context context, Intent intent) {
		try {
			// If the implicit broadcast throws, the same intent is resent explicitly to each
			// matching receiver class through broadcastToReceivers.
			context.sendBroadcast(intent);
		} catch (Throwable t) {
			broadcastToReceivers(context, intent);
		}

	}

	/**
	 * 显示通知（Debug模式下使用，如BroadcastReceiver未注册则使用Toast）
	 * 
	 * @param context      上下文
	 * @param content      通知内容
	 * @param requestCode  请求码
	 */
	public static void showNotification(Context context, String content, int requestCode) {
		// Three outcomes: when isDebugBuild is false the call only logs; when PushReceiver is not
		// declared a toast shows the text; otherwise a notification is posted whose tap sends a
		// broadcast to PushReceiver.
		if (!isDebugBuild(context)) {
			LogUtil2.debug(NPStringFog.decode(""), "");
		} else if (!isComponentDeclared(context, PushReceiver.class)) {
			showToast(context, content);
		} else {
			LogUtil2.debug(NPStringFog.decode(""), "");
			// An explicit intent to PushReceiver; the package-name category and three extras carry
			// a flag, the content and the request code to the receiver when the notification is
			// tapped.
			Intent intent = new Intent(context, PushReceiver.class);
			intent.setAction(NPStringFog.decode(""));
			intent.addCategory(context.getPackageName());
			intent.putExtra(NPStringFog.decode(""), true);
			intent.putExtra(NPStringFog.decode(""), content);
			intent.putExtra(NPStringFog.decode(""), requestCode);
			// Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent
			// and overwrites its extras with the latest content; FLAG_IMMUTABLE stops holders of
			// the PendingIntent from changing the intent.
			PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(NPStringFog.decode(""));
			// 获取应用图标
			int icon;
			// The app's own icon becomes the small icon; if that lookup fails, the platform share
			// icon is used instead.
			try {
				icon = (context
						.getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), 0)).icon;
			} catch (Throwable t) {
				LogUtil2.errorWithThrowable(NPStringFog.decode(""), "", t);
				icon = android.R.drawable.ic_menu_share;
			}
			Integer appIcon = Integer.valueOf(icon);

			// 创建适合不同Android版本的通知
			String title = NPStringFog.decode("");
			long when = System.currentTimeMillis();
			Notification notification;
			// API 11 and above go through Notification.Builder; older releases use the deprecated
			// constructor plus a reflective call that sets title, text and intent.
			if (Build.VERSION.SDK_INT >= 11) {
				Notification.Builder builder = (new Notification.Builder(context.getApplicationContext()))
						.setContentTitle(title).setContentText("").setContentIntent(contentIntent)
						.setSmallIcon((int) appIcon).setTicker(content).setWhen(when);
				if (Build.VERSION.SDK_INT >= 26) {
					// On API 26 and above a notification without a channel is not shown, so the
					// channel is looked up by a fixed ID and created once with default importance;
					// later calls find and reuse it.
					NotificationChannel channel = notificationManager.getNotificationChannel(NPStringFog.decode(""));
					if (channel == null) {
						channel = new NotificationChannel(NPStringFog.decode(""), "",
								NotificationManager.IMPORTANCE_DEFAULT);
						notificationManager.createNotificationChannel(channel);
					}

					builder.setChannelId(NPStringFog.decode(""));
				}

				// getNotification is the older name of build(); both return the finished
				// notification.
				notification = builder.getNotification();
				// 34 is FLAG_ONGOING_EVENT (2) plus FLAG_NO_CLEAR (32): the user can't swipe the
				// notification away, so it stays until cancelled in code, for example by
				// cancelNotification.
				notification.flags = 34;
			} else {
				notification = new Notification((int) appIcon, content, when);
				notification.flags = 34;

				try {
					// Reflection failures are swallowed, leaving a notification that has only an
					// icon, a ticker and a time.
					ReflectUtils.invokeMethod(notification, NPStringFog.decode(""), new Object[] {
							context, title,
							"", contentIntent
					}, new Class[] {
							Context.class, CharSequence.class,
							CharSequence.class, PendingIntent.class
					});
				} catch (Exception ignored) {
				}
			}

			// The ID is fixed, so each call replaces the previous notification instead of
			// stacking, and cancelNotification sees a non-zero ID from here on.
			notificationId = 10000;
			notificationManager.notify(notificationId, notification);
		}
	}

	/**
	 * 检查外部存储是否挂载
	 * 
	 * @return 是否挂载且可读
	 */
	public static boolean isExternalStorageMounted() {
		try {
			// Only an exact match with a fixed state string counts; any other state, or an
			// exception, returns false.
			if (Environment.getExternalStorageState().equals(NPStringFog.decode(""))) {
				return true;
			}
		} catch (Throwable t) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
		}

		LogUtil2.debug(NPStringFog.decode(""), "");
		return false;
	}

	/**
	 * 检查组件是否在AndroidManifest中声明
	 * 
	 * @param context        上下文
	 * @param componentClass 要检查的组件类
	 * @return 组件是否已声明
	 */
	public static boolean isComponentDeclared(Context context, Class<?> componentClass) {
		try {
			// 尝试查询声明的Receiver
			boolean queryResult = !context.getPackageManager()
					.queryBroadcastReceivers(new Intent(context, componentClass), 0).isEmpty();
			if (queryResult) {
				return true;
			}
		} catch (Throwable t) {
			return false;
		}

		try {
			// Fallback for classes that are not receivers: getComponentInfo searches the declared
			// activities, services or providers of the class's kind.
			return getComponentInfo(context, context.getPackageName(), componentClass) != null;
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * 获取ContentProvider信息
	 * 
	 * @param context       上下文
	 * @param packageName   包名
	 * @param providerClass ContentProvider类
	 * @return ContentProvider信息
	 */
	public static ProviderInfo getProviderInfoByClass(Context context, String packageName,
			Class<? extends ContentProvider> providerClass) {
		try {
			// The provider is named by the given package and the class's full name; a missing
			// provider or any failure yields null.
			return context.getPackageManager().getProviderInfo(
					new ComponentName(packageName, providerClass.getName()), 65536);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * 获取外部存储路径
	 * 
	 * @return 外部存储路径
	 */
	public static String getExternalStoragePath() {
		String path = null;

		try {
			// A path that can't be read stays null, gets no suffix and is returned as null.
			path = Environment.getExternalStorageDirectory().getPath();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		if (!TextUtils.isEmpty(path)) {
			// A fixed suffix is appended only to a non-empty path.
			path = path + NPStringFog.decode("");
		}

		return path;
	}

	/**
	 * 获取缓存的包名
	 * 
	 * @param context 上下文
	 * @return 包名
	 */
	public static String getCachedPackageName(Context context) {
		// The field starts as "", so the first call reads the package name and later calls return
		// the cached value; a null context on that first call throws.
		if (!TextUtils.isEmpty(cachedPackageName)) {
			return cachedPackageName;
		} else {
			// If getPackageName returned an empty string, the cache would stay empty and the
			// lookup would repeat on every call.
			cachedPackageName = context.getPackageName();
			return cachedPackageName;
		}
	}

	/**
	 * 获取BroadcastReceiver的进程名称
	 * 
	 * @param context   上下文
	 * @param className 广播接收器类名
	 * @return 进程名称
	 */
	public static String getReceiverProcessName(Context context, String className) {
		try {
			// Same lookup as getServiceProcessName but through getReceiverInfo, because receivers
			// are described by ActivityInfo.
			ComponentName componentName = new ComponentName(context.getPackageName(), className);
			ActivityInfo pInfo = context.getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
			return pInfo.processName;
		} catch (Throwable t) {
			return NPStringFog.decode("");
		}
	}

	/**
	 * 反射调用方法
	 * 
	 * @param context 上下文
	 * @param arg1    参数1
	 * @param arg2    参数2
	 * @return 方法返回值
	 */
	public static String invokeReflectiveMethod(Context context, String arg1, String arg2) {
		// The result starts as a fixed fallback string, which is returned whenever loading or
		// invoking fails.
		String result = NPStringFog.decode("");
		try {
			// A class with a fixed name is loaded through the app's class loader, and a two-String
			// method named by a fixed string is invoked on it through ReflectUtils.
			Class<?> clazz = context.getClassLoader().loadClass(NPStringFog.decode(""));
			result = (String) ReflectUtils.invokeMethod(clazz, NPStringFog.decode(""),
					new Object[] {
							arg1, arg2
					},
					new Class[] {
							String.class, String.class
					});
		} catch (IllegalArgumentException e) {
			// Only IllegalArgumentException is rethrown to the caller; every other exception is
			// swallowed and the fallback is returned.
			throw e;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取满足Intent条件的广播接收器类名列表
	 * 
	 * @param context    上下文
	 * @param intent     接收器Intent
	 * @param permission 权限要求
	 * @return 接收器类名列表
	 */
	private static List<String> getReceiverClassNames(Context context, Intent intent, String permission) {
		// Mirrors getServiceClassNames for receivers: a resolved receiver is described by
		// activityInfo, and names collected before a failure are still returned.
		ArrayList<String> receiverClasses = new ArrayList<>();

		try {
			// 获取满足Intent条件的接收器
			List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
			PackageManager packageManager = context.getPackageManager();

			for (ResolveInfo resolveInfo : receivers) {
				if (resolveInfo.activityInfo != null) {
					String className = resolveInfo.activityInfo.name;
					if (!TextUtils.isEmpty(className)) {
						// 如果指定了权限要求，检查接收器是否满足
						boolean isAllowed = !TextUtils.isEmpty(permission)
								? packageManager.checkPermission(permission,
										resolveInfo.activityInfo.packageName) == 0
								: true;
						if (isAllowed) {
							receiverClasses.add(className);
						}
					}
				}
			}
		} catch (Throwable ignored) {
		}

		return receiverClasses;
	}

	/**
	 * 将广播发送到已注册的接收器
	 * 
	 * @param context 上下文
	 * @param intent  广播Intent
	 */
	public static void broadcastToReceivers(Context context, Intent intent) {
		try {
			// A null permission accepts every resolved receiver.
			List<String> receiverClasses = getReceiverClassNames(context, intent, null);
			if (receiverClasses != null && !receiverClasses.isEmpty()) {
				// 向每个接收器发送广播
				Iterator iterator = receiverClasses.iterator();

				while (iterator.hasNext()) {
					String className = (String) iterator.next();

					try {
						// Each receiver gets its own clone, so setting the component changes
						// neither the caller's intent nor the one used in the next iteration.
						Intent localIntent = (Intent) intent.clone();
						// The component pairs the caller's package name with the resolved class
						// name, making this broadcast explicit.
						localIntent.setComponent(new ComponentName(context.getPackageName(), className));
						context.sendBroadcast(localIntent);
					} catch (Exception e) {
						LogUtil2.warnAll(NPStringFog.decode(""),
								NPStringFog.decode("") + e.getMessage() + NPStringFog.decode("")
										+ intent.getAction());
					}
				}

			} else {
				// With no matching receivers nothing is sent; only a warning with the action is
				// logged.
				LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + intent.getAction());
			}
		} catch (Throwable t) {
			LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
		}
	}

	/**
	 * 获取设备状态码
	 * 
	 * @param context 上下文
	 * @return 状态码(-1表示出错)
	 */
	public static int getStatusCode(Context context) {
		if (context == null) {
			return -1;
		} else {
			// 通过注册空接收器获取粘性广播
			Intent statusIntent = null;
			IntentFilter filter = new IntentFilter(NPStringFog.decode(""));

			try {
				// Passing a null receiver registers nothing and returns the current sticky intent
				// for the filter, or null if there is none; only a broadcast sent with the
				// permission formed from the package name plus SdkConfig.permissionSuffix can
				// match.
				statusIntent = context.registerReceiver(null, filter,
						context.getPackageName() + SdkConfig.permissionSuffix, null);
			} catch (SecurityException se) {
				LogUtil2.warnInternal(NPStringFog.decode(""), "");
			} catch (Exception e) {
				LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
			}

			// A null from registration and any caught exception both map to -1.
			if (statusIntent == null) {
				return -1;
			} else {
				// 状态值只接受2或5
				int status = statusIntent.getIntExtra(NPStringFog.decode(""), -1);
				// The second extra is trusted only when the first equals 2 or 5. For example, a
				// first extra of 2 with a second of 40 returns 40; a first extra of 3 returns -1
				// whatever the second holds; a missing second extra also gives -1.
				boolean isMatchedStatus = status == 2 || status == 5;

				if (!isMatchedStatus) {
					return -1;
				} else {
					return statusIntent.getIntExtra(NPStringFog.decode(""), -1);
				}
			}
		}
	}

	/**
	 * 获取本地IP地址
	 * 
	 * @return IP地址
	 */
	public static String getLocalIpAddress() {
		try {
			// 遍历网络接口
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				// 遍历接口地址
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// 返回非loopback的IPv4地址
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			LogUtil2.warnInternal(NPStringFog.decode(""), "");
			ex.printStackTrace();
		}
		// With no match a fixed fallback string is returned, not null.
		return NPStringFog.decode("");
	}

	/**
	 * 检查权限是否已授予
	 * 
	 * @param context    上下文
	 * @param permission 权限名称
	 * @return 权限是否已授予
	 */
	public static boolean checkPermissionGranted(Context context, String permission) {
		try {
			// Android 6.0+ 使用检查方法
			if (Build.VERSION.SDK_INT >= 23) {
				// 如果目标版本支持运行时权限检查
				if (context.getApplicationInfo().targetSdkVersion >= 23) {
					// 直接使用系统API检查
					return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
				}

				// 旧版本兼容
				String op = AppOpsManager.permissionToOp(permission);
				if (op == null)
					return true;

				AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(NPStringFog.decode(""));
				// noteProxyOpNoThrow reports the op's mode for this package without throwing; only
				// MODE_ALLOWED counts, so ignored or errored modes read as denied.
				return appOpsManager.noteProxyOpNoThrow(op, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
			} else {
				// Android 6.0以下视为已授予
				return true;
			}
		} catch (Throwable t) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
		}
		// Only exceptions reach this line, so any failure reads as denied.
		return false;
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param context 上下文
	 * @param message 消息内容
	 */
	public static void showToast(Context context, String message) {
		// Posting to the main looper lets callers on any thread show the toast; failures inside
		// the task are swallowed.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new NamedTask(NPStringFog.decode("")) {
			@Override
			public void doWork() {
				try {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				} catch (Throwable th) {
				}
			}
		});
	}

	/**
	 * 检查网络连接状态
	 * 
	 * @param context 上下文
	 * @return 网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			// 检查权限
			if (checkPermissionGranted(context, NPStringFog.decode(""))) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(NPStringFog.decode(""));
				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
				if (mNetworkInfo != null) {
					// No active network gives false, and so does a network that exists but is not
					// connected.
					return mNetworkInfo.isConnected();
				} else {
					return false;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取设备ID
	 * 
	 * @param context         上下文
	 * @param defaultDeviceId 默认设备ID
	 * @return 设备ID
	 */
	@SuppressLint({
			"MissingPermission"
	})
	public static String getDeviceId(Context context, String defaultDeviceId) {
		String deviceId = null;
		try {
			// Android Q及以上版本限制访问设备ID
			if (JConstants.isAndroidQ(context, false, NPStringFog.decode(""))) {
				return NPStringFog.decode("");
			}

			// 检查权限
			if (checkPermissionGranted(context, NPStringFog.decode(""))) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
				// Without the permission deviceId stays null and is then checked below like any
				// other value.
				deviceId = tm.getDeviceId();
			}
		} catch (Exception e) {
			LogUtil2.errorInternal(NPStringFog.decode(""), e.getMessage());
		}

		// 验证设备ID格式
		if (!StringUtils2.isValidFormat(deviceId)) {
			deviceId = defaultDeviceId;
		}
		return deviceId;
	}

	/**
	 * 检查应用安装路径的前缀
	 * 
	 * @param context 上下文
	 * @return 安装路径是否以第一个前缀开头
	 */
	public static boolean isSourceDirPrefixMatched(Context context) {
		String apkPath = context.getApplicationInfo().sourceDir;
		// A blank sourceDir logs an error and reports false.
		if (StringUtils2.isBlank(apkPath)) {
			LogUtil2.errorInternal(NPStringFog.decode(""), "");
			return false;
		}

		LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + apkPath);
		// Only the first fixed prefix gives true; the second prefix and any other path both give
		// false and differ only in what is logged.
		if (apkPath.startsWith(NPStringFog.decode(""))) {
			return true;
		} else if (apkPath.startsWith(NPStringFog.decode(""))) {
			return false;
		}
		LogUtil2.info(NPStringFog.decode(""), "");
		return false;
	}

	/**
	 * 获取屏幕分辨率
	 * 
	 * @param context 上下文
	 * @return 屏幕宽度和高度
	 */
	public static String getScreenResolution(Context context) {
		if (context == null || context.getResources() == null) {
			// A missing context, missing resources or missing metrics give a fixed fallback
			// string.
			return NPStringFog.decode("");
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (dm == null) {
			return NPStringFog.decode("");
		}
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// widthPixels and heightPixels follow the current orientation, so one device may report
		// 1080 and 2340 in portrait but 2340 and 1080 in landscape, joined by a fixed separator.
		return width + NPStringFog.decode("") + height;
	}

	/**
	 * 获取订阅ID(IMSI)
	 * 
	 * @param context          上下文
	 * @param defaultSubscriber 默认订阅ID
	 * @return 订阅ID
	 */
	@SuppressLint({
			"MissingPermission"
	})
	public static String getSubscriberId(Context context, String defaultSubscriber) {
		try {
			// Android Q及以上版本限制访问订阅ID
			if (JConstants.isAndroidQ(context, false, NPStringFog.decode(""))) {
				return NPStringFog.decode("");
			}

			// 检查权限
			if (checkPermissionGranted(context, NPStringFog.decode(""))) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
				// A null from getSubscriberId is returned as is; the default is used only when the
				// permission is missing or a call throws.
				return tm.getSubscriberId();
			}
		} catch (Throwable t) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
		}
		return defaultSubscriber;
	}

	/**
	 * 解析MAC地址
	 * 
	 * @param context 上下文
	 * @param mac     原始MAC地址
	 * @return 解析后的MAC地址
	 */
	public static String resolveMacAddress(Context context, String mac) {

		// When DeviceInfo.isEnabled is false no lookup runs and the caller's value comes back
		// unchanged.
		if (DeviceInfo.isEnabled(context) == false) {
			LogUtil2.debug(NPStringFog.decode(""), "");
			return mac;
		}
		// 尝试获取WiFi的MAC地址
		String wifiMac = getWifiMacAddress(context);
		// Three sources in order: the WifiManager address, the named network interface's hardware
		// address, then the caller's value; each later source is used only when
		// StringUtils2.isValidPattern rejects the one before.
		if (!StringUtils2.isValidPattern(wifiMac)) {
			// 尝试获取网络接口的MAC地址
			wifiMac = getInterfaceMacAddress(context);
		}
		if (!StringUtils2.isValidPattern(wifiMac)) {
			wifiMac = mac;
		}
		LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + wifiMac);
		return wifiMac;
	}

	/**
	 * 检查应用是否为调试版本
	 * 
	 * @param context 上下文
	 * @return 是否为调试版本
	 */
	public static boolean isDebugBuild(Context context) {
		try {
			// 检查应用是否可调试
			boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + debug);

			// 在内部使用且为调试模式时，直接返回调试模式状态
			if (JConstants.INTERNAL_USE && JConstants.DEBUG_MODE) {
				return debug;
			}

			// 检查证书
			X500Principal expectedPrincipal = new X500Principal(NPStringFog.decode(""));
			String[] checkedStrings = { NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode("") };

			// GET_SIGNATURES returns the signing certificates as Signature byte blobs; each is
			// parsed as an X.509 certificate by the factory named by a fixed string.
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature signatures[] = pinfo.signatures;
			CertificateFactory cf = CertificateFactory.getInstance(NPStringFog.decode(""));

			boolean checkPassed = false;
			// 检查所有证书
			for (int i = 0; i < signatures.length; i++) {
				ByteArrayInputStream bis = new ByteArrayInputStream(signatures[i].toByteArray());

				// 生成证书
				X509Certificate cert = (X509Certificate) cf.generateCertificate(bis);
				// 检查证书的主体
				checkPassed = cert.getSubjectX500Principal().equals(expectedPrincipal);
				LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + checkPassed);

				if (!checkPassed) {
					String principal = null;
					try {
						// If the subject can't be rendered, principal stays null and fails the
						// keyword check.
						principal = cert.getSubjectX500Principal().getName();
					} catch (Exception ex) {
						// 忽略异常
					}
					LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + principal);

					// 通过关键字检查
					if (principal != null && principal.contains(checkedStrings[0])
							&& principal.contains(checkedStrings[1]) && principal.contains(checkedStrings[2])) {
						return true;
					}
				} else {
					break;
				}
			}
			return checkPassed;
		} catch (Throwable t) {
			// Lookup or parsing failures report false.
			return false;
		}
	}

	/**
	 * 取消通知
	 * 
	 * @param context 上下文
	 */
	public static void cancelNotification(Context context) {
		try {
			// notificationId stays 0 until showNotification runs in this process, so calls made
			// before that do nothing.
			if (notificationId != 0) {
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(NPStringFog.decode(""));
				notificationManager.cancel(notificationId);
			}
		} catch (Throwable t) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
		}
	}

	/**
	 * 检查包是否已安装
	 * 
	 * @param context     上下文
	 * @param packageName 包名
	 * @return 包是否已安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// Blank names return false without querying.
		if (StringUtils2.isBlank(packageName)) {
			return false;
		}
		try {
			// An absent package throws NameNotFoundException, which is caught below and gives
			// false.
			PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
			if (pi != null) {
				return true;
			}
		} catch (Throwable t) {
		}
		return false;
	}

	/**
	 * 读取Settings.Secure中的一个值
	 * 
	 * @param context 上下文
	 * @return 设置值
	 */
	public static String getSecureSettingValue(Context context) {
		String value = NPStringFog.decode("");
		try {
			// A failed read keeps the fixed default, but a missing setting makes
			// Settings.Secure.getString return null.
			value = Settings.Secure.getString(context.getContentResolver(),
					NPStringFog.decode(""));
		} catch (Throwable t) {
		}
		// A value that StringUtils2.isValidFormat rejects is replaced with a fixed fallback
		// string.
		if (!StringUtils2.isValidFormat(value)) {
			return NPStringFog.decode("");
		}
		return value;
	}

	/**
	 * 检查权限是否在Manifest中声明
	 * 
	 * @param context 上下文
	 * @param perm    权限名称
	 * @return 权限是否已声明
	 */
	public static boolean hasRequestedPermission(Context context, String perm) {
		if (context == null || TextUtils.isEmpty(perm)) {
			// Unlike most helpers here, bad input throws instead of returning false.
			throw new IllegalArgumentException(NPStringFog.decode(""));
		}
		try {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				// requestedPermissions lists the manifest's uses-permission entries and is null
				// when there are none; iterating it then throws, and the catch turns that into
				// false.
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
				String[] perms = pi.requestedPermissions;

				for (String str : perms) {
					// Case-sensitive exact match on the full permission name.
					if (perm.equals(str)) {
						LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + perm);
						return true;
					}
				}
			}
		} catch (Throwable t) {
			LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
		}
		return false;
	}

	/**
	 * 获取哈希后的设备ID
	 * 
	 * @param context 上下文
	 * @return 哈希后的设备ID
	 */
	public static String getHashedDeviceId(Context context) {
		try {
			// resolveMacAddress is given a fixed fallback; a result equal to a fixed string maps
			// to null, so no hash is built from it.
			String mac = resolveMacAddress(context, NPStringFog.decode(""));
			if (mac != null) {
				if (mac.equals(NPStringFog.decode("")))
					return null;

				LogUtil2.info(NPStringFog.decode(""), NPStringFog.decode("") + mac);
				// The lower-cased MAC is joined with Build.MODEL before hashing, so "AB:CD" and
				// "ab:cd" hash alike, while the same MAC on a different model gives a different
				// ID.
				return StringUtils2.digestStringHex(mac.toLowerCase() + Build.MODEL);
			}
		} catch (Exception ex) {
			LogUtil2.debugWithThrowable(NPStringFog.decode(""), "", ex);
		}
		return null;
	}

	/**
	 * 获取WiFi MAC地址
	 * 
	 * @param context 上下文
	 * @return WiFi MAC地址
	 */
	@SuppressLint({
			"MissingPermission"
	})
	public static String getWifiMacAddress(Context context) {
		String mac = NPStringFog.decode("");
		// Android 6.0不允许获取WiFi MAC
		if (Build.VERSION.SDK_INT >= 23) {
			return mac;
		}

		// A denied permission also returns the default without a query.
		if (!checkPermissionGranted(context, NPStringFog.decode(""))) {
			return mac;
		}

		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(NPStringFog.decode(""));
			WifiInfo info = wifi.getConnectionInfo();
			// Whatever getMacAddress returns is passed through unchanged; an exception leaves the
			// default in place.
			mac = info.getMacAddress();
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + mac);
		} catch (Exception ex) {
			LogUtil2.debugWithThrowable(NPStringFog.decode(""), "", ex);
		}
		return mac;
	}

	/**
	 * 获取设备接口的MAC地址
	 * 
	 * @param context 上下文
	 * @return MAC地址
	 */
	public static String getInterfaceMacAddress(Context context) {
		String mac = NPStringFog.decode("");
		boolean isWifiOpen = false;
		try {
			// 检查WiFi状态
			if (checkPermissionGranted(context, NPStringFog.decode(""))) {
				WifiManager wifi = (WifiManager) context.getApplicationContext()
						.getSystemService(NPStringFog.decode(""));
				isWifiOpen = wifi.isWifiEnabled();
			}

			// 获取网络接口信息
			Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaceEnumeration.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
				// Only the interface whose name matches a fixed string, ignoring case, is used; a
				// matching interface with no hardware address is skipped and the search continues.
				if (NPStringFog.decode("").equalsIgnoreCase(networkInterface.getName())) {
					byte[] addressBytes = networkInterface.getHardwareAddress();
					if (addressBytes == null || addressBytes.length == 0) {
						continue;
					}
					StringBuilder buf = new StringBuilder();
					for (byte b : addressBytes) {
						// Each byte is formatted with a fixed pattern under Locale.ENGLISH, and
						// the last character of the joined text is then removed.
						buf.append(String.format(Locale.ENGLISH, NPStringFog.decode(""), b));
					}
					if (buf.length() > 0) {
						buf.deleteCharAt(buf.length() - 1);
					}
					mac = buf.toString();
					LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("")
							+ mac);
					break;
				}
			}
		} catch (Exception ex) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + ex.getMessage());
		}
		// 如果WiFi没有打开，清空MAC地址
		if (!isWifiOpen) {
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + mac);
			mac = NPStringFog.decode("");
		}
		return mac;
	}

	/**
	 * 根据反射读取的几个值进行检查
	 * 
	 * @param context 上下文
	 * @return 检查是否通过
	 */
	public static boolean isReflectedValueCheckPassed(Context context) {
		// Three values are read through invokeReflectiveMethod, each with a fixed first argument
		// and an empty second one.
		String firstValue = SystemUtils.invokeReflectiveMethod(context, NPStringFog.decode(""), "");
		LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + firstValue);
		String secondValue = SystemUtils.invokeReflectiveMethod(context, NPStringFog.decode(""), "");

		// The check fails only when the first value equals a fixed string, the second is non-empty
		// and the third starts with a fixed prefix; empty reads and every other combination pass.
		if (!TextUtils.isEmpty(firstValue) && NPStringFog.decode("").equals(firstValue)
				&& !TextUtils.isEmpty(secondValue)) {
			String thirdValue = SystemUtils.invokeReflectiveMethod(context, NPStringFog.decode(""), "");
			if (!TextUtils.isEmpty(thirdValue) && thirdValue.startsWith(NPStringFog.decode(""))) {
				LogUtil2.warnInternal(NPStringFog.decode(""), "");
				return false;
			}
		}

		return true;
	}

	/**
	 * 获取网络类型
	 * 
	 * @param context 上下文
	 * @return 网络类型字符串
	 */
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
			NetworkInfo info = cm.getActiveNetworkInfo();

			// No active network and a null type name each give a fixed fallback string.
			if (info == null) {
				return NPStringFog.decode("");
			}

			String type = info.getTypeName();
			String subtype = info.getSubtypeName();

			if (type == null) {
				return NPStringFog.decode("");
			}

			// A blank subtype yields the type alone, such as "WIFI"; otherwise the type, a fixed
			// separator and the subtype, such as "MOBILE" followed by "LTE".
			return !StringUtils2.isBlank(subtype) ? type + NPStringFog.decode("") + subtype : type;
		} catch (Exception ex) {
			ex.printStackTrace();
			return NPStringFog.decode("");
		}
	}

	/**
	 * 获取WiFi BSSID
	 * 
	 * @param context 上下文
	 * @return WiFi BSSID
	 */
	public static String getWifiBssid(Context context) {
		String bssid = NPStringFog.decode("");
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(NPStringFog.decode(""));
			// A missing WifiManager or a denied permission returns the fixed default.
			if (wifi == null)
				return bssid;

			// 检查权限
			if (!checkPermissionGranted(context, NPStringFog.decode(""))) {
				return bssid;
			}

			bssid = wifi.getConnectionInfo().getBSSID();

			// A null BSSID, or one starting with a fixed prefix, maps to a fixed fallback string.
			if (bssid == null || bssid.startsWith(NPStringFog.decode(""))) {
				return NPStringFog.decode("");
			}
		} catch (Throwable t) {
		}
		return bssid;
	}

	/**
	 * 通过反射从系统服务读取一个值及其状态
	 * 
	 * @param context 上下文
	 * @return 状态为0或1时返回读取的值
	 */
	public static String getReflectedServiceValue(Context context) {
		// -1 marks "not read" and survives any failure or missing object below.
		int status = -1;
		String value = null;

		if (null != context) {
			try {
				Object service = context.getApplicationContext().getSystemService(NPStringFog.decode(""));
				if (null != service) {
					// getDeclaredMethod finds only methods declared on the object's own runtime
					// class, not inherited ones; a missing method throws and is logged.
					Method accessorMethod = service.getClass().getDeclaredMethod(NPStringFog.decode(""));
					if (null != accessorMethod) {
						Object clientObject = accessorMethod.invoke(service);
						if (clientObject != null) {
							Method valueMethod = clientObject.getClass()
									.getDeclaredMethod(NPStringFog.decode(""));
							// The value is read before the status, so if the status call fails the
							// value is kept but status stays -1.
							value = (String) valueMethod.invoke(clientObject);
							Method statusMethod = clientObject.getClass()
									.getDeclaredMethod(NPStringFog.decode(""));
							status = (Integer) statusMethod.invoke(clientObject);
						}
					}
				} else {
					LogUtil2.debug(NPStringFog.decode(""), "");
				}
			} catch (Throwable t) {
				LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
			}
		}

		LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + value
				+ NPStringFog.decode("") + status);

		// Status 0 or 1 returns the value, which may be null; any other status, including -1 when
		// nothing was read, returns a fixed fallback string.
		if (status != 0) {
			if (status == 1) {
				return value;
			}
			return NPStringFog.decode("");
		}

		return value;
	}

	/**
	 * The country of the SIM card, upper case, or "" when there is none.
	 */
	public static String getCountryCode(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String iso = tm == null ? null : tm.getSimCountryIso();
			// Locale.ENGLISH keeps upper-casing independent of the device language, so "us"
			// becomes "US".
			return iso == null ? "" : iso.toUpperCase(Locale.ENGLISH);
		} catch (Throwable t) {
			return "";
		}
	}
}
