/*
 * Gathers device identifiers from other installed apps' bound services, content readers and helper
 * classes, and packs what it finds into JSON text. collectIds is the entry point. It first tries
 * fetchPrimaryId, which runs up to two fetcher tasks on a worker thread. If that yields nothing,
 * it passes the vendor value from ConfigHolder.current to collectForKey, which picks one strategy.
 * It then adds the id from getServiceId. Each bind method checks that a target package is
 * installed, binds a service, blocks on the connection's binderQueue for the binder, reads one
 * value through a proxy and unbinds in a finally block. collectForKey, fetchPrimaryId and
 * bindForId refuse to run on the main thread, and most failures are logged and turned into a
 * decoded fallback string or null.
 */
package cn.jiguang.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.binder.BinderServiceConnection;
import cn.jiguang.binder.SignatureIdProxy;
import cn.jiguang.provider3.CachedInfo;
import cn.jiguang.provider.IdentifierReader;
import cn.jiguang.idservice.IdServiceConnection;
import cn.jiguang.ipc.BinderConnection;
import cn.jiguang.log.Logger;
import cn.jiguang.oaid.OaidFetcher;
import cn.jiguang.provider2.ProviderReader;
import cn.jiguang.reflect.ReflectionInfoCollector;
import cn.jiguang.service.ServiceConnectionWaiter;
import cn.jiguang.service.ServiceProxy;
import cn.jiguang.task.ConfigHolder;
import cn.jiguang.task.CoreUtils;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityFetcher {

    /**
     * Lower-cases the key and compares it, in a fixed order, against candidate strings produced by
     * StringUtils2.hashString. The first match picks the strategy, and the candidates themselves
     * are not lower-cased. Each candidate is skipped when it is null or empty. Strategies that
     * yield a single id wrap it in result under a decoded name. Strategies that build their own
     * JSON return it directly.
     */
    private static String collectForKey(Context context, String key) {
        try {
            // The strategies below bind services and block on binderQueue.take(), so running them
            // on the main thread could freeze the UI; return the fallback at once instead.
            if (isMainThread()) {
                Logger.warn(NPStringFog.decode(""), "");
                return NPStringFog.decode("");
            }
            // Shared only by the branches that wrap a single id. The branches that build their own
            // JSON ignore it.
            JSONObject result = new JSONObject();
            String secondaryKey = StringUtils2.hashString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(secondaryKey) && key.toLowerCase().equals(secondaryKey)) {
                String secondaryId = bindSecondaryId(context);
                // An empty id means binding or reading failed, so the fallback is returned rather
                // than a JSON object holding an empty field.
                if (TextUtils.isEmpty(secondaryId)) {
                    return NPStringFog.decode("");
                }

                result.put(NPStringFog.decode(""), secondaryId);
                return result.toString();
            }

            String reflectionKey = StringUtils2.hashString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(reflectionKey) && key.toLowerCase().equals(reflectionKey)) {
                // The collector's JSON text is returned unchanged, not merged into result.
                return fetchReflectionInfo(context);
            }

            String profileKey = StringUtils2.hashString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(profileKey) && key.toLowerCase().equals(profileKey)) {
                // CachedInfo values are built into their own JSON, which may hold no fields at
                // all.
                return buildProfileInfo(context);
            }

            String actionKey = StringUtils2.hashString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(actionKey) && key.toLowerCase().equals(actionKey)) {
                // Only reached for a package whose version code is at least 1; bindActionId
                // returns the fallback otherwise.
                String actionId = bindActionId(context);
                if (TextUtils.isEmpty(actionId)) {
                    return NPStringFog.decode("");
                }

                result.put(NPStringFog.decode(""), actionId);
                return result.toString();
            }

            String classKey = StringUtils2.hashString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(classKey) && key.toLowerCase().equals(classKey)) {
                // Binds by explicit class name rather than by action.
                String classId = bindClassId(context);
                if (TextUtils.isEmpty(classId)) {
                    return NPStringFog.decode("");
                }

                result.put(NPStringFog.decode(""), classId);
                return result.toString();
            }

            String signatureKey = StringUtils2.hashString(NPStringFog.decode(""));
            String signatureAltKey = StringUtils2.hashString(NPStringFog.decode(""));
            // Two candidates select the same strategy. Since && binds tighter than ||, a match on
            // either non-empty candidate is enough.
            if (!TextUtils.isEmpty(signatureKey) && key.toLowerCase().equals(signatureKey)
                    || !TextUtils.isEmpty(signatureAltKey) && key.toLowerCase().equals(signatureAltKey)) {
                return buildSignatureInfo(context);
            }

            String deviceKey = StringUtils2.hashString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(deviceKey) && key.toLowerCase().equals(deviceKey)) {
                // The result holds only the identifiers that ProviderReader returned non-empty, so
                // it can be an empty object.
                return buildDeviceInfo(context);
            }

            String vendorKey = StringUtils2.hashString(NPStringFog.decode(""));
            String vendorAltKey = StringUtils2.hashString(NPStringFog.decode(""));
            // Two candidates share this strategy, as with the signature branch above.
            if (!TextUtils.isEmpty(vendorKey) && key.toLowerCase().equals(vendorKey)
                    || !TextUtils.isEmpty(vendorAltKey) && key.toLowerCase().equals(vendorAltKey)) {
                String vendorId = bindVendorId(context);
                if (TextUtils.isEmpty(vendorId)) {
                    return NPStringFog.decode("");
                }

                result.put(NPStringFog.decode(""), vendorId);
                return result.toString();
            }

            String componentKey = StringUtils2.hashString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(componentKey) && key.toLowerCase().equals(componentKey)) {
                // This strategy skips the installation check that the other bind methods make.
                String componentId = bindComponentId(context);
                if (TextUtils.isEmpty(componentId)) {
                    return NPStringFog.decode("");
                }

                result.put(NPStringFog.decode(""), componentId);
                return result.toString();
            }

            // No candidate matched. The key is logged and control falls through to the fallback
            // return.
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + key);
        } catch (Throwable e) {
            // JSONException from put, and errors the bind methods let escape, all end here and
            // produce the same fallback as a miss.
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

        return NPStringFog.decode("");
    }

    /**
     * For example, if fetchPrimaryId returns JSON text, that object becomes the base. If it
     * returns empty, the configured vendor is used as the key for collectForKey. Either way, a
     * non-empty getServiceId result is then added under one more name. Non-JSON text from either
     * source makes the JSONObject constructor throw, and the whole call returns null.
     */
    public static JSONObject collectIds(Context context) {
        try {
            JSONObject result = new JSONObject();
            String primaryId = fetchPrimaryId(context);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + primaryId);
            if (TextUtils.isEmpty(primaryId)) {
                // The vendor value from the shared ConfigHolder.current config is what chooses the
                // strategy in collectForKey. With no vendor set, result stays an empty object.
                String vendor = ConfigHolder.current.vendor;
                if (!TextUtils.isEmpty(vendor)) {
                    Logger.debug(NPStringFog.decode(""), "");
                    String vendorResult = collectForKey(context, vendor);
                    if (!TextUtils.isEmpty(vendorResult)) {
                        // Replaces the empty object wholesale, so fields come only from the chosen
                        // strategy.
                        result = new JSONObject(vendorResult);
                    }
                }
            } else {
                result = new JSONObject(primaryId);
            }

            // The service id is attempted no matter which source filled result, so it can be the
            // only field.
            String serviceId = getServiceId(context);
            if (!TextUtils.isEmpty(serviceId)) {
                result.put(NPStringFog.decode(""), serviceId);
            }

            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + serviceId);
            // When the serialised result equals a decoded constant, null is returned, so callers
            // check for null rather than inspecting the JSON.
            if (result.toString().equals(NPStringFog.decode(""))) {
                result = null;
            }

            return result;
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            return null;
        }
    }

    /**
     * Returns true only when Class.forName finds a class named by the resolved string. A missing
     * class, a null name or any other Throwable gives false, so fetchPrimaryId skips the fetchers.
     */
    private static boolean hasServiceClass() {
        try {
            String className = StringUtils2.hashString(NPStringFog.decode(""));
            Class serviceClass = Class.forName(className);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + serviceClass.getName());
            return true;
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return false;
        }
    }

    /**
     * bindForId already catches its own errors; this outer catch turns anything that still escapes
     * into the fallback.
     */
    public static String getServiceId(Context context) {
        try {
            return bindForId(context);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            return NPStringFog.decode("");
        }
    }

    /**
     * Compares thread ids, not Looper instances. If the check itself fails it reports true, so
     * callers treat an unknown thread as the main thread and skip their blocking work.
     */
    private static boolean isMainThread() {
        try {
            long mainThreadId = Looper.getMainLooper().getThread().getId();
            long currentThreadId = Thread.currentThread().getId();
            return mainThreadId == currentThreadId;
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            return true;
        }
    }

    /**
     * Tries the first fetcher, then the second. Each attempt first checks with Class.forName that
     * a class it depends on exists, then waits at most two seconds through FutureTask.get. A
     * missing class, a timeout or a failure in the task moves on to the next step. The worst case
     * is about four seconds of waiting before the fallback is returned.
     */
    private static String fetchWithFallback(Context context) {
        try {
            Class.forName(StringUtils2.hashString(NPStringFog.decode("")));

            // The one-argument FutureTask constructor takes a Callable, so OaidFetcher's call
            // result becomes the task's value.
            FutureTask task = new FutureTask(new OaidFetcher(context));
            // The task runs on a worker from CoreUtils; this thread only waits for it.
            CoreUtils.runOnWorker(task);
            return (String) task.get(2L, TimeUnit.SECONDS);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e);

            try {
                Class.forName(StringUtils2.hashString(NPStringFog.decode("")));

                // The second fetcher comes from a different package and is only tried after the
                // first attempt throws.
                FutureTask fallbackTask = new FutureTask(new cn.jiguang.oaid2.OaidFetcher(context));
                CoreUtils.runOnWorker(fallbackTask);
                return (String) fallbackTask.get(2L, TimeUnit.SECONDS);
            } catch (Throwable fallbackError) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + fallbackError);
                return NPStringFog.decode("");
            }
        }
    }

    /**
     * Returns the fetchers' text only if it is non-empty. On the main thread, or when
     * hasServiceClass is false, the fetchers are never started.
     */
    private static String fetchPrimaryId(Context context) {
        // Binding and waiting must not happen on the main thread
        if (isMainThread()) {
            Logger.warn(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        } else if (hasServiceClass()) {
            String id = fetchWithFallback(context);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }

            // Both fetchers gave nothing; falls through to the fallback so collectIds tries the
            // vendor strategy.
            Logger.warn(NPStringFog.decode(""), "");
        }

        return NPStringFog.decode("");
    }

    /**
     * Works in two phases. First getPackageInfo confirms the target package is installed; then a
     * service is bound with an action intent and one id is read through
     * cn.jiguang.ipc.ServiceProxy. Each missing input or failure returns the fallback.
     */
    private static String bindForId(Context context) {
        if (isMainThread()) {
            Logger.warn(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        } else {
            try {
                String packageName = StringUtils2.hashString(NPStringFog.decode(""));
                if (TextUtils.isEmpty(packageName)) {
                    return NPStringFog.decode("");
                }

                PackageManager packageManager = context.getPackageManager();
                // The return value is unused; getPackageInfo throws NameNotFoundException for a
                // package that is not installed, which the catch below turns into the fallback
                // without any bind.
                packageManager.getPackageInfo(packageName, 0);
            } catch (Throwable e) {
                Logger.warn(NPStringFog.decode(""), "");
                return NPStringFog.decode("");
            }

            try {
                String action = StringUtils2.hashString(NPStringFog.decode(""));
                if (TextUtils.isEmpty(action)) {
                    return NPStringFog.decode("");
                }

                // Since Android 5.0 bindService rejects implicit intents, so the target package is
                // set before binding.
                Intent intent = new Intent(action);
                String targetPackage = StringUtils2.hashString(NPStringFog.decode(""));
                if (TextUtils.isEmpty(targetPackage)) {
                    return NPStringFog.decode("");
                }
                intent.setPackage(targetPackage);
                IdServiceConnection connection = new IdServiceConnection();
                // BIND_AUTO_CREATE starts the service if it is not running. A false return means
                // the system found nothing to bind.
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    String id;
                    try {
                        // If the connection has already marked itself failed, this returns before
                        // blocking on the queue. The finally below still unbinds.
                        if (connection.failed) {
                            Logger.warn(NPStringFog.decode(""), "");
                            return NPStringFog.decode("");
                        }

                        // take() blocks with no timeout until the connection puts a binder in the
                        // queue. A service that never connects holds this thread indefinitely.
                        id = (new cn.jiguang.ipc.ServiceProxy(connection.binderQueue.take())).fetchId();
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + id);
                        return id;
                    } catch (Throwable e) {
                        Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                    } finally {
                        // Runs on the success return, the early failed return and the caught error
                        // alike, so the binding is always released once bindService succeeded.
                        context.unbindService(connection);
                    }

                    // Reached only after the catch above swallowed a failure while reading the id.
                    return NPStringFog.decode("");
                } else {
                    Logger.warn(NPStringFog.decode(""), "");
                    return NPStringFog.decode("");
                }
            } catch (Throwable e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
                return NPStringFog.decode("");
            }
        }
    }

    /**
     * Follows the same check-then-bind pattern as bindForId, but binds to the package it just
     * verified and uses BinderServiceConnection. A null context returns the fallback before any
     * lookup.
     */
    private static String bindSecondaryId(Context context) {
        if (context == null) {
            return NPStringFog.decode("");
        }
        String packageName;
        try {
            packageName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(packageName)) {
                return NPStringFog.decode("");
            }
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }
        try {
            String action = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(action)) {
                return NPStringFog.decode("");
            }
            Intent intent = new Intent(action);
            intent.setPackage(packageName);
            BinderServiceConnection connection = new BinderServiceConnection();
            // The flag is kept so the finally block unbinds only a connection that was actually
            // made.
            boolean bindService = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bindService) {
                try {
                    // Blocks until the connection supplies the binder, then reads one id through
                    // the proxy.
                    String id = new cn.jiguang.ipc.ServiceProxy(connection.binderQueue.take()).fetchId();
                    Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + id);
                    return id;
                } catch (Throwable e) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                } finally {
                    if (bindService) {
                        context.unbindService(connection);
                    }
                }
            } else {
                Logger.warn(NPStringFog.decode(""), "");
            }
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
        }
        return NPStringFog.decode("");
    }

    /**
     * Same check-then-bind pattern, using ServiceConnectionWaiter. The second phase catches
     * Exception rather than Throwable, so an Error here escapes to collectForKey's catch.
     */
    private static String bindVendorId(Context context) {
        String packageName;
        try {
            packageName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(packageName)) {
                return NPStringFog.decode("");
            }

            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }

        try {
            String action = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(action)) {
                return NPStringFog.decode("");
            }

            Intent intent = new Intent(action);
            intent.setPackage(packageName);
            ServiceConnectionWaiter connection = new ServiceConnectionWaiter();
            boolean bindService = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bindService) {
                try {
                    // Blocks on the waiter's queue, with no timeout, until onServiceConnected
                    // delivers the binder.
                    String id = (new cn.jiguang.ipc.ServiceProxy(connection.binderQueue.take())).fetchId();
                    Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + id);
                    return id;
                } catch (Throwable e) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                } finally {
                    if (bindService) {
                        context.unbindService(connection);
                    }
                }
            } else {
                Logger.warn(NPStringFog.decode(""), "");
            }
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
        }

        return NPStringFog.decode("");
    }

    /**
     * Reads three values from ProviderReader and adds each only when non-empty. Only JSONException
     * is caught here; other failures propagate to collectForKey and yield its fallback.
     */
    private static String buildDeviceInfo(Context context) {
        JSONObject result = new JSONObject();

        try {
            ProviderReader reader = new ProviderReader(context);
            String oaid = reader.queryUri();
            String vaid = reader.queryWithPackageName();
            String aaid = reader.queryLegacyWithPackageName();
            if (!TextUtils.isEmpty(oaid)) {
                result.put(NPStringFog.decode(""), oaid);
            }

            if (!TextUtils.isEmpty(vaid)) {
                result.put(NPStringFog.decode(""), vaid);
            }

            if (!TextUtils.isEmpty(aaid)) {
                result.put(NPStringFog.decode(""), aaid);
            }
        } catch (JSONException e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

        return result.toString();
    }

    /**
     * Binds by explicit package and class name rather than by action, and reads through
     * cn.jiguang.service.ServiceProxy.fetchValue, which takes the context.
     */
    private static String bindClassId(Context context) {
        String packageName;
        try {
            packageName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(packageName)) {
                return NPStringFog.decode("");
            }

            // The null check is a second guard; a missing package normally surfaces as
            // NameNotFoundException below. Other exceptions from this block are not caught here.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                Logger.warn(NPStringFog.decode(""), "");
                return NPStringFog.decode("");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }

        try {
            String serviceClassName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(serviceClassName)) {
                return NPStringFog.decode("");
            }

            Intent intent = new Intent();
            // setClassName makes the intent explicit without any action.
            intent.setClassName(packageName, serviceClassName);
            ServiceConnectionWaiter connection = new ServiceConnectionWaiter();
            boolean bindService = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bindService) {
                try {
                    // fetchValue receives the context, unlike the fetchId calls in the other bind
                    // methods.
                    String id = (new ServiceProxy(connection.binderQueue.take())).fetchValue(context);
                    Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + id);
                    return id;
                } catch (Throwable e) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                } finally {
                    if (bindService) {
                        context.unbindService(connection);
                    }
                }
            } else {
                Logger.warn(NPStringFog.decode(""), "");
            }
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
        }

        return NPStringFog.decode("");
    }

    /**
     * Same shape as buildDeviceInfo but reads through IdentifierReader's getters. Empty values are
     * left out, and only JSONException is caught.
     */
    private static String buildSignatureInfo(Context context) {
        JSONObject result = new JSONObject();

        try {
            IdentifierReader reader = new IdentifierReader(context);
            String oaid = reader.getOaid();
            String vaid = reader.getVaid();
            String aaid = reader.getAaid();
            if (!TextUtils.isEmpty(oaid)) {
                result.put(NPStringFog.decode(""), oaid);
            }

            if (!TextUtils.isEmpty(vaid)) {
                result.put(NPStringFog.decode(""), vaid);
            }

            if (!TextUtils.isEmpty(aaid)) {
                result.put(NPStringFog.decode(""), aaid);
            }
        } catch (JSONException e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

        return result.toString();
    }

    /**
     * Also checks the installed package's version code. packageInfo is declared outside the try
     * because that check needs it after the lookup block.
     */
    private static String bindActionId(Context context) {
        String packageName;
        PackageInfo packageInfo;
        try {
            packageName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(packageName)) {
                return NPStringFog.decode("");
            }

            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                Logger.warn(NPStringFog.decode(""), "");
                return NPStringFog.decode("");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }

        // The service is only bound when the installed package has version code 1 or higher
        if (((Build.VERSION.SDK_INT >= 28) ? (packageInfo.getLongVersionCode() >= 1L) : (packageInfo.versionCode >= 1))) {
            // Both resolved strings must be non-empty; the first action set here is replaced by
            // setAction below before binding.
            try {
                String action = StringUtils2.hashString(NPStringFog.decode(""));
                if (TextUtils.isEmpty(action)) {
                    return NPStringFog.decode("");
                }

                Intent intent = new Intent(action);
                intent.setPackage(packageName);
                String overrideAction = StringUtils2.hashString(NPStringFog.decode(""));
                if (TextUtils.isEmpty(overrideAction)) {
                    return NPStringFog.decode("");
                }

                // Replaces the constructor's action, so the bind uses overrideAction with the
                // explicit package from above.
                intent.setAction(overrideAction);
                BinderServiceConnection connection = new BinderServiceConnection();
                boolean bindService = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (bindService) {
                    try {
                        // Reads through SignatureIdProxy.getDeviceIdentity with the context,
                        // rather than the fetchId proxy used elsewhere.
                        String id = new SignatureIdProxy(connection.binderQueue.take()).getDeviceIdentity(context);
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + id);
                        return id;
                    } catch (Throwable e) {
                        Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                    } finally {
                        if (bindService) {
                            context.unbindService(connection);
                        }
                    }
                } else {
                    Logger.warn(NPStringFog.decode(""), "");
                }
            } catch (Exception e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
            }

            // Reached when binding failed or the read threw.
            return NPStringFog.decode("");
        } else {
            // Version code below 1: nothing is bound and the fallback is returned.
            Logger.debug(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }
    }

    /**
     * Builds JSON from up to three CachedInfo values, skipping empty ones. The key is set on the
     * CachedInfo before any getter runs.
     */
    private static String buildProfileInfo(Context context) {
        JSONObject result = new JSONObject();

        try {
            CachedInfo info = new CachedInfo(context);
            info.setKey(NPStringFog.decode(""));
            String deviceId = info.getDeviceId();
            String tokenA = info.getTokenA();
            String tokenB = info.getTokenB();
            if (!TextUtils.isEmpty(deviceId)) {
                result.put(NPStringFog.decode(""), deviceId);
            }

            if (!TextUtils.isEmpty(tokenA)) {
                result.put(NPStringFog.decode(""), tokenA);
            }

            if (!TextUtils.isEmpty(tokenB)) {
                result.put(NPStringFog.decode(""), tokenB);
            }
        } catch (JSONException e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

        return result.toString();
    }

    /**
     * Builds an explicit intent from an action, a package and a class name, and binds without
     * first checking that the package is installed. A false bindService result logs nothing and
     * falls through to the fallback.
     */
    private static String bindComponentId(Context context) {
        if (context == null) {
            return NPStringFog.decode("");
        }
        try {
            String action = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(action)) {
                return NPStringFog.decode("");
            }
            Intent intent = new Intent(action);
            String packageName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(packageName)) {
                return NPStringFog.decode("");
            }
            String serviceClassName = StringUtils2.hashString(NPStringFog.decode(""));
            if (TextUtils.isEmpty(serviceClassName)) {
                return NPStringFog.decode("");
            }
            ComponentName componentName = new ComponentName(packageName, serviceClassName);
            // The copy keeps the action, and setComponent then pins the exact service, so the bind
            // targets one component.
            Intent serviceIntent = new Intent(intent);
            serviceIntent.setComponent(componentName);
            Logger.info(NPStringFog.decode(""), "");
            BinderConnection connection = new BinderConnection();
            boolean bindService = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            if (bindService) {
                try {
                    // Blocks on BinderConnection's queue until the binder arrives, then reads one
                    // id.
                    String id = new cn.jiguang.ipc.ServiceProxy(connection.binderQueue.take()).fetchId();
                    Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + id);
                    return id;
                } catch (Throwable e) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                } finally {
                    if (bindService) {
                        Logger.info(NPStringFog.decode(""), "");
                        context.unbindService(connection);
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
        }
        return NPStringFog.decode("");
    }

    /**
     * Delegates to ReflectionInfoCollector; collectForKey returns this text as-is.
     */
    private static String fetchReflectionInfo(Context context) {
        return ReflectionInfoCollector.buildInfoJson(context);
    }
}
