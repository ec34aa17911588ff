/*
 * Reads and changes the enabled state of this app's push components, and inspects other installed
 * apps' components through PackageManager. setServicesEnabled drives the component switches: it
 * toggles services found by action, then the download provider, then DActivity, but DActivity only
 * when hasActionActivity reports a matching activity. createAppInfo builds an AppEntry for another
 * package only when it passes several manifest checks. Two lazily filled static Booleans cache the
 * host check and the activity check for the life of the process.
 */
package cn.jiguang.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.log.Logger;
import cn.jiguang.model.AppEntry;
import cn.jiguang.task.ConfigHolder;
import cn.jiguang.util2.SystemUtils;
import cn.jpush.android.service.DActivity;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadProvider;

import java.util.List;

import obfuse.NPStringFog;

public class ComponentHelper {

	/**
	 * Assigned once in the static block, already lowercased, so matchesExpectedHost can compare it
	 * against a lowercased configured host.
	 */
	private static final String expectedHost;
	/**
	 * Null means "not yet computed"; after the first isHostMatched call the answer is fixed, so
	 * later changes to the configured host are not seen.
	 */
	private static Boolean hostCheckCache = null;
	/**
	 * Same caching rule as hostCheckCache, filled by hasActionActivity.
	 */
	private static Boolean activityCheckCache = null;

	// 创建 AppEntry 数据
	static AppEntry createAppInfo(Context context, PackageManager pm, String pkg, String className) {
		// A null PackageManager or an empty package name returns null before any query is made.
		if (pm == null || TextUtils.isEmpty(pkg)) {
			return null;
		}

		try {
			// 检查目标应用的权限
			int ckPermissionResult = pm.checkPermission(pkg + NPStringFog.decode(""), pkg);
			// 获取目标应用信息
			ApplicationInfo ai = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
			// 以防获取的信息为 null
			if (ai == null || ai.metaData == null) {
				return null;
			}
			String appKey = AppInfo.getMetaValue(ai.metaData, NPStringFog.decode(""));
			// 查询目标应用中的服务组件是否存在
			Intent ckinent = new Intent();
			// An explicit class-name intent, so a non-empty result means the target package
			// declares that service.
			ckinent.setClassName(pkg, NPStringFog.decode(""));
			List<ResolveInfo> ckResolves = pm.queryIntentServices(ckinent, 0);
			boolean exist = ckResolves != null && !ckResolves.isEmpty();
			/**
			 * 权限已授予、服务存在且 key 长度为 24 时生成 AppEntry
			 */
			if (ckPermissionResult == PackageManager.PERMISSION_GRANTED && exist && !TextUtils.isEmpty(appKey) && appKey.length() == 24) {
				AppEntry config = new AppEntry(pkg, className, ai.targetSdkVersion);

				// 目标应用的 provider 可用时记录其 authority
				ComponentInfo info = SystemUtils.getComponentInfo(context, pkg, DownloadProvider.class);
				// The instanceof test also rejects a null result.
				if (info instanceof ProviderInfo) {
					ProviderInfo providerInfo = (ProviderInfo) info;
					if (providerInfo.exported && providerInfo.enabled && providerInfo.authority != null) {
						// The authority must equal the package name plus a fixed suffix exactly;
						// only then does it replace the className passed in.
						if (TextUtils.equals(pkg + NPStringFog.decode(""), providerInfo.authority)) {
							config.className = providerInfo.authority;
						}
					}
				}

				return config;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
		} catch (Throwable e) {
			Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}

		return null;
	}

	// 启用或禁用 Service、Provider 与 DActivity
	public static void setServicesEnabled(Context context, boolean enabled) {
		// 开关 Service
		setServicesEnabledByAction(context, enabled, NPStringFog.decode(""), DaemonService.class);
		// Works the same way as setComponentEnabled, applied here to the provider.
		setComponentEnabledState(context, enabled, DownloadProvider.class);
		if (hasActionActivity(context)) {
			setComponentEnabled(context, enabled, DActivity.class);
		}
	}

	// 开关指定组件
	private static void setComponentEnabled(Context context, boolean enabled, Class componentClass) {
		try {
			if (context == null) {
				Logger.warnQuiet(NPStringFog.decode(""), "");
				return;
			}
			PackageManager pm = context.getApplicationContext().getPackageManager();
			if (pm == null) {
				Logger.warnQuiet(NPStringFog.decode(""), "");
				return;
			}
			// With the platform constants, true maps to 1 (ENABLED) and false to 2 (DISABLED). A
			// component never toggled reports 0 (DEFAULT), so the first call always writes.
			int status = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			ComponentName cn = new ComponentName(context, componentClass);

			if (pm.getComponentEnabledSetting(cn) == status) {
				Logger.debug(NPStringFog.decode(""), cn.getClassName() + NPStringFog.decode("") + enabled + NPStringFog.decode(""));
				return;
			}

			Logger.debug(NPStringFog.decode(""), cn + NPStringFog.decode("") + status);
			// DONT_KILL_APP lets the state change apply without the platform stopping this app's
			// process.
			pm.setComponentEnabledSetting(cn, status, PackageManager.DONT_KILL_APP);
		} catch (Throwable e) {
			Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}
	}

	// 按 Action 查询 Service 并执行开关操作
	private static void setServicesEnabledByAction(Context context, boolean enabled, String action, Class componentClass) {
		try {
			if (context == null) {
				Logger.warnQuiet(NPStringFog.decode(""), "");
				return;
			}
			PackageManager pm = context.getApplicationContext().getPackageManager();
			if (pm == null) {
				Logger.warnQuiet(NPStringFog.decode(""), "");
				return;
			}

			final String pkgName = context.getPackageName();
			final int status = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

			Intent intent = new Intent();
			intent.setPackage(pkgName);
			intent.setAction(action);
			// GET_DISABLED_COMPONENTS makes already disabled services show up, which is what
			// allows them to be switched back on.
			final List<ResolveInfo> ris = pm.queryIntentServices(intent, PackageManager.GET_DISABLED_COMPONENTS);

			if (ris == null || ris.isEmpty()) {
				Logger.warn(NPStringFog.decode(""), "");
				return;
			}
			for (ResolveInfo ri : ris) {
				if (ri == null) {
					continue;
				}

				final ServiceInfo si = ri.serviceInfo;
				if (si == null) {
					continue;
				}

				final String serviceName = si.name;
				if (TextUtils.isEmpty(serviceName)) {
					continue;
				}

				try {
					// Loading the declared class by name fails for services that are not on this
					// app's classpath; that failure is logged and the loop moves to the next
					// entry.
					final Class<?> serviceClass = Class.forName(serviceName);
					if (serviceClass == null) {
						continue;
					}
					// isAssignableFrom also accepts subclasses of the given class, not just the
					// class itself.
					if (componentClass.isAssignableFrom(serviceClass)) {
						final ComponentName cn = new ComponentName(si.packageName, si.name);
						Logger.debug(NPStringFog.decode(""), cn + NPStringFog.decode("") + status);
						if (pm.getComponentEnabledSetting(cn) == status) {
							Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + enabled + NPStringFog.decode(""));
							// This returns from the whole method, so entries after the first one
							// already in the requested state are not visited.
							return;
						}
						pm.setComponentEnabledSetting(cn, status, PackageManager.DONT_KILL_APP);
					} else {
						Logger.warnQuiet(NPStringFog.decode(""), NPStringFog.decode("") + serviceName
								+ NPStringFog.decode("") + componentClass.getName());
					}
				} catch (ClassNotFoundException e) {
					Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + serviceName);
				}
			}
		} catch (Throwable e) {
			Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}
	}

	public static boolean isHostMatched(Context ctx) {
		if (hostCheckCache == null) {
			hostCheckCache = matchesExpectedHost(ctx);
		}
		return hostCheckCache;
	}

	// 是否有配置 Action 的 Activity
	public static boolean hasActionActivity(Context ctx) {
		if (activityCheckCache == null) {
			// The check runs at most once per process because of the cache.
			activityCheckCache = hasActivityForAction(ctx, NPStringFog.decode(""));
		}
		return activityCheckCache;
	}

	private static boolean hasActivityForAction(Context ctx, String Action) {
		try {
			PackageManager pm = ctx.getPackageManager();
			Intent intent = new Intent(Action);
			// Adding the own package name as a category narrows the match to activities that
			// declare both the action and that category.
			intent.addCategory(ctx.getPackageName());
			List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
			return !resolveInfos.isEmpty();
		} catch (Throwable e) {
			Logger.warnQuiet(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
			return false;
		}
	}

	private static boolean matchesExpectedHost(Context ctx) {
		try {
			String h = ConfigHolder.current.host;
			// Lowercasing the configured host makes the match case-insensitive. If
			// ConfigHolder.current is null, the access throws, which is caught and yields false.
			if (!TextUtils.isEmpty(h) && TextUtils.equals(expectedHost, h.toLowerCase())) {
				return true;
			}
		} catch (Throwable e) {
			Logger.warnQuiet(NPStringFog.decode(""), NPStringFog.decode("") + e);
		}
		return false;
	}
	/**
	 * Changes the caller's intent in place by setting its package, and its action and category
	 * when ignore is false. With ignore true, the task-affinity check is also skipped.
	 */
	public static boolean canResolveActivity(Context context,String pgName, Intent intent, boolean ignore) {
		try {
			PackageManager pm = context.getPackageManager();
			if (pm == null) {
				return false;
			}
			intent.setPackage(pgName);
			if (!ignore) {
				intent.setAction(NPStringFog.decode(""));
				intent.addCategory(pgName);
			}
			ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
			if (resolveInfo == null) {
				Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + pgName);
				return false;
			} else {
				Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + resolveInfo.activityInfo.name + NPStringFog.decode("") + resolveInfo.activityInfo.theme + NPStringFog.decode("") + resolveInfo.activityInfo.exported);
				// An activity that is not exported or is disabled is rejected even though it
				// resolved.
				if (!resolveInfo.activityInfo.exported || !resolveInfo.activityInfo.enabled) {
					Logger.warn(NPStringFog.decode(""), "");
					return false;
				} else {
					if (!ignore && !NPStringFog.decode("")
							.equals(resolveInfo.activityInfo.taskAffinity)) {
						Logger.warn(NPStringFog.decode(""), "");
						return false;
					} else if (resolveInfo.activityInfo.theme
							!= android.R.style.Theme_Translucent_NoTitleBar) {
						Logger.warn(NPStringFog.decode(""), resolveInfo.activityInfo.name + NPStringFog.decode(""));
						return false;
					} else {
						Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + intent);
						return true;
					}
				}
			}
		} catch (Throwable e) {
			Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e);
			return false;
		}
	}
	static {
		// Runs once at class initialization, before any method can read expectedHost.
		expectedHost = obfuse.NPStringFog.decode("").toLowerCase();
	}

	public ComponentHelper() {
	}

	private static void setComponentEnabledState(Context context, boolean enabled, Class componentClass) {
		try {
			if (context == null) {
				Logger.warnQuiet(NPStringFog.decode(""), "");
				return;
			}
			PackageManager pm = context.getApplicationContext().getPackageManager();
			if (pm == null) {
				Logger.warnQuiet(NPStringFog.decode(""), "");
				return;
			}
			int status = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			ComponentName cn = new ComponentName(context, componentClass);

			if (pm.getComponentEnabledSetting(cn) == status) {
				Logger.debug(NPStringFog.decode(""), cn.getClassName() + NPStringFog.decode("") + enabled + NPStringFog.decode(""));
				return;
			}

			Logger.debug(NPStringFog.decode(""), cn + NPStringFog.decode("") + status);
			pm.setComponentEnabledSetting(cn, status, PackageManager.DONT_KILL_APP);
		} catch (Throwable e) {
			Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}
	}
}
