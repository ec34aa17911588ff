/*
 * Loads one of two dex images, either the copy bundled in the app assets or the stored copy
 * returned by DexLoader.openDexStream, into a DexClassLoader, and forwards SDK calls by reflection
 * to a class inside it. init checks its arguments, runs selectDex to pick, write and load an
 * image, then calls invokeInit; the loaded flag is set only when both steps succeed. startTask
 * needs that flag: checkPrerequisites rejects calls made before a successful init and installs the
 * listener on ResultRelay, then registerHandler hands the loaded code a dynamic proxy whose
 * callbacks are relayed through ResultRelay.
 */
package com.unicom.xiaowo.account.shield.core;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.util.DexLoader;
import com.unicom.xiaowo.account.shield.util.EnvChecker;
import com.unicom.xiaowo.account.shield.util.ShieldLog;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import obfuse.NPStringFog;

public class DexBridge {
    /**
     * True only after init obtained a loader and invokeInit succeeded; an exception in init resets
     * it to false, and checkPrerequisites refuses startTask while it is false.
     */
    private boolean loaded = false;
    /**
     * 0 means the bundled asset image was chosen and 1 the stored one; init passes this value to
     * invokeInit as its env argument.
     */
    private int selectedIndex = 0;
    private static volatile DexBridge instance;
    /**
     * Static, unlike the other state; it is empty until selectDex runs and then holds the digest
     * prefix of whichever image was written.
     */
    private static String selectedDigest = "";

    private DexBridge() {
    }

    // Returns 1 when both digests agree at byte positions 5 to 9, else 0.
    private int matchSuffix(String digestA, String digestB) {
        try {
            // getBytes uses the platform charset. A null digest or one shorter than 10 bytes
            // throws, and the catch turns that into 0. For example, "abcde12345" and "xyzwv12345"
            // give 1, because only indexes 5 to 9 are compared.
            byte[] dataA = digestA.getBytes();
            byte[] dataB = digestB.getBytes();
            for (int i = 0; i < 5; i++) {
                int offset = i + 5;
                if (dataA[offset] != dataB[offset]) {
                    return 0;
                }
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Loads two classes from the dex and gets a bridge object from a no-argument method on the
     * first class. It then calls a method taking two ints and the listener type, passing a Proxy
     * built on the same loader so that the proxy implements the loaded interface. Failures are
     * only logged, so the caller gets no signal and no result is ever posted.
     */
    private void registerHandler(final int callbackId, int timeoutSec, final InvocationHandler handler) {
        try {
            // If init never produced a loader this is null, and the resulting exception at
            // loadClass is caught by the outer handler.
            final DexClassLoader loader = DexLoader.getLoader();
            Class bridgeCls = loader.loadClass(NPStringFog.decode(""));
            Class bridgeListener = loader.loadClass(NPStringFog.decode(""));
            Object bridge = bridgeCls.getMethod(NPStringFog.decode("")).invoke(bridgeCls);
            try {
                // The timeoutSec argument receives startTask's jobType value.
                bridgeCls.getMethod(
                        NPStringFog.decode(""),
                        Integer.TYPE, Integer.TYPE, bridgeListener
                ).invoke(bridge, callbackId, timeoutSec,
                        Proxy.newProxyInstance(loader, new Class[]{bridgeListener}, handler));
            } catch (Exception e2) {
                ShieldLog.logError(e2.getMessage());
            }
        } catch (Exception e) {
            ShieldLog.logError(e.getMessage());
        }
    }

    // Uses the stored dex when its digest matches and is not older than the bundled one, else the bundled dex.
    private void selectDex(Context context) {
        InputStream is1 = null;
        InputStream is2 = null;
        try {
            try {
                is1 = context.getAssets().open(NPStringFog.decode(""));
                is2 = DexLoader.openDexStream(context);
                // dig1 is the prefix read from the bundled asset image and dig2 the prefix read
                // from the stored image.
                byte[] dex1 = DexLoader.readStream(is1);
                byte[] dex2 = DexLoader.readStream(is2);
                String dig1 = DexLoader.readPrefix(dex1);
                String dig2 = DexLoader.readPrefix(dex2);
                // Because matchSuffix runs first, a null or short dig1 yields 0 before compareTo
                // can throw. Example: bundled "0000012345" and stored "0000112345" match at bytes
                // 5 to 9 and compare below zero, so index 1 is chosen. An empty stored digest or a
                // differing suffix falls back to 0.
                if (!TextUtils.isEmpty(dig2) && matchSuffix(dig1, dig2) == 1 && dig1.compareTo(dig2) <= 0) {
                    selectedIndex = 1;
                } else {
                    selectedIndex = 0;
                }
                ShieldLog.logInfo(NPStringFog.decode("") + selectedIndex);
                if (selectedIndex == 0) {
                    selectedDigest = dig1;
                    // The chosen bytes are written to DexLoader's dex path before createLoader
                    // reads that path, so the loader opens the image just selected.
                    DexLoader.writeDexFile(context, dex1);
                } else {
                    selectedDigest = dig2;
                    DexLoader.writeDexFile(context, dex2);
                }
                DexLoader.createLoader(context, DexLoader.getDexPath(context));
                // A loader failure is only logged here; init sees the null loader afterwards and
                // returns false.
                if (DexLoader.getLoader() == null) {
                    ShieldLog.logError(NPStringFog.decode(""));
                }
                DexLoader.clearDexCache(context);
                // clearFilesCopy runs only when the bundled image was chosen.
                if (selectedIndex == 0) {
                    DexLoader.clearFilesCopy(context);
                }
                // The streams are closed on every exit: here after success, in the catch after an
                // Exception, and in the Throwable handler before it rethrows.
                if (is2 != null) {
                    try {
                        is2.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (is1 == null) return;
                try {
                    is1.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (is2 != null) {
                    try {
                        is2.close();
                    } catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                }
                if (is1 == null) return;
                try {
                    is1.close();
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (is2 != null) {
                try {
                    is2.close();
                } catch (IOException ex4) {
                    ex4.printStackTrace();
                }
            }
            if (is1 != null) {
                try {
                    is1.close();
                } catch (IOException ex5) {
                    ex5.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Checks only that a loader exists. invokeInit nulls the loader when its call fails, so a
     * failed init also makes this false.
     */
    private boolean isLoaderReady() {
        try {
            if (DexLoader.getLoader() == null) {
                ShieldLog.logError(NPStringFog.decode(""));
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The order matters. A null listener returns silently because there is nowhere to report. The
     * later failures report through sendErrorResult. Only when every check passes is the listener
     * installed, and installing it also clears ResultRelay's sent flag.
     */
    private boolean checkPrerequisites(Context context, ResultListener listener) {
        if (listener == null) {
            ShieldLog.logInfo(NPStringFog.decode(""));
            return false;
        }
        if (!loaded) {
            ShieldLog.logInfo(NPStringFog.decode(""));
            ResultRelay.sendErrorResult(listener, NPStringFog.decode(""));
            return false;
        }
        if (!EnvChecker.check(context)) {
            ResultRelay.sendErrorResult(listener, NPStringFog.decode(""));
            return false;
        }
        ResultRelay.getInstance().setListener(listener);
        return true;
    }

    /**
     * On any failure the DexLoader loader is set to null, so init's follow-up check and later
     * setDebugMode calls see no loader.
     */
    private boolean invokeInit(Context context, String appId, String licId, int env) {
        try {
            Class bridgeCls = DexLoader.getLoader().loadClass(NPStringFog.decode(""));
            Object bridge = bridgeCls.getMethod(NPStringFog.decode("")).invoke(bridgeCls);
            try {
                bridgeCls.getMethod(NPStringFog.decode(""),
                        Context.class, String.class, String.class, Integer.TYPE)
                        .invoke(bridge, context, appId, licId, env);
                return true;
            } catch (Exception e2) {
                ShieldLog.logError(NPStringFog.decode("") + e2.getMessage());
                DexLoader.setLoader(null);
                return false;
            }
        } catch (Exception e) {
            ShieldLog.logError(NPStringFog.decode("") + e.getMessage());
            DexLoader.setLoader(null);
            return false;
        }
    }

    public static DexBridge getInstance() {// Double-checked locking
        if (instance == null) {
            synchronized (DexBridge.class) {
                if (instance == null) {
                    instance = new DexBridge();
                }
            }
        }
        return instance;
    }

    public static String getSelectedDigest() {
        return selectedDigest;
    }

    /**
     * If the prerequisites fail, this returns without registering; every failure except a null
     * listener has already reported an error. The proxy forwards the first argument of one named
     * callback unchanged. Any other method invoked through it posts a JSON result built from a
     * fixed string. ResultRelay delivers only the first of these per listener.
     */
    public void startTask(Context context, int taskId, int jobType, ResultListener listener) {
        if (!checkPrerequisites(context, listener)) return;
        registerHandler(taskId, jobType, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String methodName = method.getName();
                if (NPStringFog.decode("").equals(methodName)) {
                    // args[0] is cast to String, so that callback's first parameter must be a
                    // String.
                    ResultRelay.getInstance().postRawResult((String) args[0]);
                } else {
                    ResultRelay.getInstance().postJsonResult(NPStringFog.decode(""));
                }
                return null;
            }
        });
    }

    /**
     * Local logging is switched even when no loader exists; the loaded code is told only when a
     * loader is present.
     */
    public void setDebugMode(boolean debug) {
        try {
            ShieldLog.setDebugEnabled(debug);
            if (!isLoaderReady()) return;
            Class bridgeCls = DexLoader.getLoader().loadClass(NPStringFog.decode(""));
            Object bridge = bridgeCls.getMethod(NPStringFog.decode("")).invoke(bridgeCls);
            try {
                bridgeCls.getMethod(NPStringFog.decode(""), Boolean.TYPE).invoke(bridge, debug);
            } catch (Exception e2) {
                ShieldLog.logError(NPStringFog.decode("") + e2.getMessage());
            }
        } catch (Exception e) {
            ShieldLog.logError(NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * Once loaded, a repeat call returns true without selecting again. A failed call leaves loaded
     * false, so init can be retried, and selectDex then runs again.
     */
    public boolean init(Context context, String appId, String licId) {
        try {
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(licId)) {
                ShieldLog.logInfo(NPStringFog.decode(""));
                return false;
            }
            if (loaded) {
                ShieldLog.logInfo(NPStringFog.decode(""));
                return loaded;
            }
            selectDex(context);
            // The env argument receives 0 or 1, matching the image selectDex chose.
            boolean ret = invokeInit(context, appId, licId, selectedIndex);
            if (DexLoader.getLoader() == null || !ret) {
                ShieldLog.logInfo(NPStringFog.decode(""));
                return false;
            }
            ShieldLog.logInfo(NPStringFog.decode(""));
            loaded = true;
        } catch (Exception e) {
            ShieldLog.logError(e.getMessage());
            loaded = false;
        }
        return loaded;
    }
}
