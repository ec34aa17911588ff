/*
 * Loads route tables once at init, then dispatches postcards. init fills four maps: loadedGroups
 * and routes from group tables, providers with one instance per destination class, and contacts
 * keyed by table class name; after init they are only read. build turns a uri into a Postcard,
 * navigation(Postcard) finds the route by module path and then the Contact named after the
 * destination, and calls it with the shared provider. navigation(Class) serves service lookups
 * such as PathReplaceService and DegradeService.
 */
package com.ms.sdk.base.router.launcher;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.ClassUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.service.PathReplaceService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The router of the SDK. At init it loads the tables of the routes package (found by scanning the dex files,
 * else listed in the assets index), creates every provider the tables name once and loads it. A postcard
 * goes to the Contact of the provider its route leads to; a lost route goes to the DegradeService.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    /** Package of the route tables; the assets folder of their index is named the same. */
    private static final String ROUTE_ROOT_PACKAGE = "com.ms.sdk.base.router.routes";
    /**
     * Contact key for a destination, e.g. class LoginProvider gives
     * com.ms.sdk.base.router.routes.ARouter$$Contact$$LoginProvider, so a contact class must carry
     * exactly that name.
     */
    private static final String CONTACT_PREFIX = ROUTE_ROOT_PACKAGE + ".ARouter$$Contact$$";

    private static final ARouter INSTANCE = new ARouter();
    /**
     * Set only after loadTables returns, so getInstance never hands out a half-filled router;
     * volatile lets other threads see it without locking.
     */
    private static volatile boolean hasInit = false;
    private static boolean debuggable = false;
    private static boolean showLog = false;

    private final Set<Class<?>> loadedGroups = new HashSet<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    /**
     * Keyed by destination class so each class is created once however many routes lead to it;
     * insertion order decides which match navigation(Class) returns.
     */
    private final Map<Class<?>, IProvider> providers = new LinkedHashMap<>();
    private final Map<String, IMethodContact> contacts = new HashMap<>();

    private ARouter() {
    }

    /**
     * The router, or null before init.
     */
    public static ARouter getInstance() {
        // Callers must handle null; Postcard.navigation dereferences this result directly.
        return hasInit ? INSTANCE : null;
    }

    public static synchronized void openLog() {
        showLog = true;
    }

    public static synchronized void openDebug() {
        debuggable = true;
    }

    public static boolean debuggable() {
        return debuggable;
    }

    public static synchronized void init(Application application) {
        // The lock plus the flag make repeat calls no-ops; the whole load runs on the calling
        // thread.
        if (!hasInit) {
            INSTANCE.loadTables(application);
            hasInit = true;
        }
    }

    private void loadTables(Context context) {
        Set<String> tableNames;
        try {
            // Any scan failure counts as no tables found, which sends the search to the assets
            // index.
            tableNames = ClassUtils.getFileNameByPackageName(context, ROUTE_ROOT_PACKAGE);
        } catch (Exception e) {
            tableNames = new HashSet<>();
        }
        if (tableNames.isEmpty()) {
            tableNames = ClassUtils.getFileNameByAssetsFile(context, ROUTE_ROOT_PACKAGE);
        }
        List<RouteMeta> metas = new ArrayList<>();
        for (String name : tableNames) {
            Object table;
            try {
                // Each table needs a public no-arg constructor; a listed name that cannot load is
                // logged and skipped rather than ending init.
                table = Class.forName(name).getConstructor().newInstance();
            } catch (Exception | LinkageError e) {
                MSLog.w(TAG, "route table not in the build: " + name);
                continue;
            }
            // Groups already loaded through another root or on their own are skipped by loadGroup.
            if (table instanceof IRouteRoot) {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) table).loadInto(groups);
                for (Class<? extends IRouteGroup> group : groups.values()) {
                    loadGroup(group, metas);
                }
            } else if (table instanceof IRouteGroup) {
                loadGroup(((IRouteGroup) table).getClass(), metas);
            } else if (table instanceof IProviderGroup) {
                // These metas only cause provider creation; their entries never enter routes, so
                // navigation(Postcard) cannot reach them.
                Map<String, RouteMeta> atlas = new HashMap<>();
                ((IProviderGroup) table).loadInto(atlas);
                metas.addAll(atlas.values());
            } else if (table instanceof IMethodContact) {
                // Stored under the full class name, which navigation rebuilds from CONTACT_PREFIX.
                contacts.put(name, (IMethodContact) table);
            }
        }
        // Providers are created only after every table is read, so routes from any table share one
        // instance per class.
        for (RouteMeta meta : metas) {
            if (!providers.containsKey(meta.getDestination())) {
                try {
                    // A destination that is not an IProvider or cannot be built is logged and gets
                    // no provider.
                    IProvider provider = (IProvider) meta.getDestination().getConstructor().newInstance();
                    // Put in the map before load, so a provider whose load throws is kept. load
                    // runs before hasInit is set, so getInstance() is null inside it.
                    providers.put(meta.getDestination(), provider);
                    provider.load(context);
                } catch (Exception e) {
                    MSLog.e(TAG, "init provider failed: " + meta.getDestination(), e);
                }
            }
        }
        if (showLog) {
            MSLog.i(TAG, "routes " + routes.size() + ", providers " + providers.size() + ", contacts " + contacts.size());
        }
    }

    private void loadGroup(Class<? extends IRouteGroup> group, List<RouteMeta> metas) {
        // add returns false for a group seen before, so each group class loads at most once; a
        // group that fails is marked too and never retried.
        if (loadedGroups.add(group)) {
            try {
                Map<String, RouteMeta> atlas = new HashMap<>();
                group.getConstructor().newInstance().loadInto(atlas);
                // Atlas keys become route keys and must equal a postcard's module path.
                routes.putAll(atlas);
                metas.addAll(atlas.values());
            } catch (Exception e) {
                MSLog.e(TAG, "load group failed: " + group, e);
            }
        }
    }

    public Postcard build(Context context, MethodType methodType, Uri uri) {
        return build(context, methodType, uri, null);
    }

    /**
     * A postcard for the uri; its path names the route (module) and, after the last '/', the method.
     */
    public Postcard build(Context context, MethodType methodType, Uri uri, SDKRouterCallBack callBack) {
        // The first PathReplaceService provider may rewrite the whole uri before its path is
        // split.
        PathReplaceService pService = navigation(PathReplaceService.class);
        if (null != pService) {
            uri = pService.forUri(uri);
        }
        String path = uri.getPath();
        // Example: path /pay/order/create gives route pay/order/create, split 9, module path
        // pay/order and method path create; /login has no inner slash, so module path is empty and
        // method path is login.
        String route = path.startsWith("/") ? path.substring(1) : path;
        int split = route.lastIndexOf('/');
        return new Postcard(context, methodType, uri, path, split < 0 ? "" : route.substring(0, split),
                route.substring(split + 1), callBack);
    }

    /**
     * The provider of the given type, the first one created.
     */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        // Linear scan in creation order; null when no provider is an instance of the type.
        for (IProvider provider : providers.values()) {
            if (service.isInstance(provider)) {
                return (T) provider;
            }
        }
        return null;
    }

    public Object navigation(Postcard postcard) {
        // No route, or a route without a contact, counts as lost.
        RouteMeta meta = routes.get(postcard.getModulePath());
        IMethodContact contact = null == meta ? null
                : contacts.get(CONTACT_PREFIX + meta.getDestination().getSimpleName());
        if (null == contact) {
            MSLog.w(TAG, "route lost: " + postcard.getPath());
            // The DegradeService hears of a lost route only when the caller gave a callback;
            // either way the result is null.
            if (null != postcard.getSdkRouterCallBack()) {
                DegradeService degradeService = navigation(DegradeService.class);
                if (null != degradeService) {
                    degradeService.onLost(postcard.getmActivityContext(), postcard);
                }
            }
            return null;
        }
        // The contact gets the original sdk url, not the parameter map, so values added with
        // addParam do not reach it through this call.
        return contact.contact(postcard.getmActivityContext(), providers.get(meta.getDestination()),
                postcard.getMethodPath(), postcard.getSdkUrl(), postcard.getSdkRouterCallBack());
    }
}
