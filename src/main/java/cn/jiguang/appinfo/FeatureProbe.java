/*
 * Detects at runtime which optional classes are on the classpath and exposes the results as
 * boolean queries. A lazily created singleton runs eight probes in its constructor. Each probe
 * calls Class.forName on a fixed name and stores whether the class loaded in a static field. A
 * shared bit mask records which probes have already run, so a repeated probe returns the stored
 * field instead of loading again. Callers such as AppInfo.checkPackages read the results through
 * the instance accessors after calling getInstance.
 */
package cn.jiguang.appinfo;

import android.content.Context;

import cn.jiguang.log2.LogUtil2;

import java.util.concurrent.atomic.AtomicInteger;

import obfuse.NPStringFog;

public class FeatureProbe {

    /**
     * Probe results, written only by the constructor; each is false until its probe finds its
     * class.
     */
    private static boolean dependency1Present, dependency2Present, dependency3Present, dependency4Present;
    private static boolean dependency5Present, dependency6Present, dependency7Present, dependency8Present;
    /**
     * Volatile, so a thread that sees a non-null instance also sees the probe results the
     * constructor wrote.
     */
    private static volatile FeatureProbe instance;
    private static final Object lock = new Object();
    // Each probe sets its own bit here once it has run
    private static AtomicInteger probeFlags = new AtomicInteger(0);

    /**
     * Runs probe 7 before probe 6; this changes only the logged probe codes, since each probe
     * tests its own bit. With all eight running once in this order, the codes are 1, 3, 7, 15, 31,
     * 95, 127 and 255.
     */
    private FeatureProbe() {
        dependency1Present = probeDependency1();
        dependency2Present = probeDependency2();
        dependency3Present = probeDependency3();
        dependency4Present = probeDependency4();
        dependency5Present = probeDependency5();
        dependency7Present = probeDependency7();
        dependency6Present = probeDependency6();
        dependency8Present = probeDependency8();
    }

    /**
     * Double-checked locking: the unsynchronized read avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads from both running the probes.
     */
    public static FeatureProbe getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FeatureProbe();
                }
            }
        }

        return instance;
    }

    /**
     * Every probe follows the same steps: return early if its bit is set, set the bit, then try to
     * load its class. Errors from loading other than ClassNotFoundException, such as a linkage or
     * initializer error, are not caught and propagate out of the constructor and getInstance.
     */
    private static boolean probeDependency1() {
        boolean result = false;
        int probeCode = 0;
        try {
            int flag = 1 << 0;

            // A set bit means this probe already ran, so the stored field is returned and the
            // class is not loaded again.
            if ((probeFlags.intValue() & flag) != 0) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return dependency1Present;
            }

            // The bit is set before loading, so a missing class still counts as probed. Because
            // the bit was clear just above, adding it has the same effect as OR-ing it in.
            // probeCode is the whole mask afterward, for example 3 once probes 1 and 2 have run.
            probeCode = probeFlags.addAndGet(flag);
            // Class.forName also initializes the class, so a found class runs its static
            // initializers here.
            Class.forName(NPStringFog.decode(""));
            result = true;
        } catch (ClassNotFoundException e) {
            LogUtil2.verbose(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }

        LogUtil2.verbose(NPStringFog.decode(""),
                NPStringFog.decode("") + result
                        + NPStringFog.decode("") + probeCode);
        return result;
    }

    private static boolean probeDependency2() {
        boolean result = false;
        int probeCode = 0;
        try {
            // Same steps as probeDependency1, using bit 1 (value 2); on the constructor's first
            // pass the logged code is 3.
            int flag = 1 << 1;

            if ((probeFlags.intValue() & flag) != 0) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return dependency2Present;
            }

            probeCode = probeFlags.addAndGet(flag);
            Class.forName(NPStringFog.decode(""));
            result = true;
        } catch (ClassNotFoundException e) {
            LogUtil2.verbose(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }

        LogUtil2.verbose(NPStringFog.decode(""),
                NPStringFog.decode("") + result
                        + NPStringFog.decode("") + probeCode);
        return result;
    }

    private static boolean probeDependency3() {
        boolean result = false;
        int probeCode = 0;
        try {
            int flag = 1 << 2;

            if ((probeFlags.intValue() & flag) != 0) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return dependency3Present;
            }

            probeCode = probeFlags.addAndGet(flag);
            Class.forName(NPStringFog.decode(""));
            result = true;
        } catch (ClassNotFoundException e) {
            LogUtil2.verbose(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }

        LogUtil2.verbose(NPStringFog.decode(""),
                NPStringFog.decode("") + result
                        + NPStringFog.decode("") + probeCode);
        return result;
    }

    private static boolean probeDependency4() {
        boolean result = false;
        int probeCode = 0;
        try {
            // Bit 3 (value 8); the first-pass code is 1 + 2 + 4 + 8 = 15.
            int flag = 1 << 3;

            if ((probeFlags.intValue() & flag) != 0) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return dependency4Present;
            }

            probeCode = probeFlags.addAndGet(flag);
            Class.forName(NPStringFog.decode(""));
            result = true;
        } catch (ClassNotFoundException e) {
            LogUtil2.verbose(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }

        LogUtil2.verbose(NPStringFog.decode(""),
                NPStringFog.decode("") + result
                        + NPStringFog.decode("") + probeCode);
        return result;
    }

    private static boolean probeDependency5() {
        boolean result = false;
        int probeCode = 0;
        try {
            int flag = 1 << 4;

            if ((probeFlags.intValue() & flag) != 0) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return dependency5Present;
            }

            probeCode = probeFlags.addAndGet(flag);
            Class.forName(NPStringFog.decode(""));
            result = true;
        } catch (ClassNotFoundException e) {
            LogUtil2.verbose(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }

        LogUtil2.verbose(NPStringFog.decode(""),
                NPStringFog.decode("") + result
                        + NPStringFog.decode("") + probeCode);

        return result;
    }

    private static boolean probeDependency6() {
        boolean result = false;
        int probeCode = 0;
        try {
            // Bit 5 (value 32); this probe runs after probe 7, so its first-pass code is 95 + 32 =
            // 127.
            int flag = 1 << 5;

            if ((probeFlags.intValue() & flag) != 0) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return dependency6Present;
            }

            probeCode = probeFlags.addAndGet(flag);
            Class.forName(NPStringFog.decode(""));
            result = true;
        } catch (ClassNotFoundException e) {
            LogUtil2.verbose(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }

        LogUtil2.verbose(NPStringFog.decode(""),
                NPStringFog.decode("") + result
                        + NPStringFog.decode("") + probeCode);

        return result;
    }

    private static boolean probeDependency7() {
        boolean result = false;
        int probeCode = 0;
        try {
            // Bit 6 (value 64); running before probe 6, its first-pass code is 31 + 64 = 95.
            int flag = 1 << 6;

            if ((probeFlags.intValue() & flag) != 0) {
                LogUtil2.debug(NPStringFog.decode(""), "");

                return dependency7Present;
            }

            probeCode = probeFlags.addAndGet(flag);
            Class.forName(NPStringFog.decode(""));
            result = true;
        } catch (ClassNotFoundException e) {
            LogUtil2.verbose(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }

        LogUtil2.verbose(NPStringFog.decode(""),
                NPStringFog.decode("") + result
                        + NPStringFog.decode("") + probeCode);
        return result;
    }

    private static boolean probeDependency8() {
        boolean result = false;
        int probeCode = 0;
        try {
            // Bit 7 (value 128) is the last probe, so the first-pass mask becomes 255, with all
            // eight bits set.
            int flag = 1 << 7;

            if ((probeFlags.intValue() & flag) != 0) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return dependency8Present;
            }

            probeCode = probeFlags.addAndGet(flag);
            Class.forName(NPStringFog.decode(""));
            result = true;
        } catch (ClassNotFoundException e) {
            LogUtil2.verbose(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        }

        LogUtil2.verbose(NPStringFog.decode(""),
                NPStringFog.decode("") + result
                        + NPStringFog.decode("") + probeCode);
        return result;
    }

    /**
     * Ignores its context argument; returns true when either the first or the second probe found
     * its class.
     */
    public boolean isAnyEnabled(Context context) {
        return dependency2Present || dependency1Present;
    }

    public boolean requiresCommonService() {
        return dependency3Present;
    }

    public boolean requiresServiceBinding() {
        return dependency4Present;
    }

    /**
     * AppInfo.checkPackages consults this and isFirstEnabled to decide whether the extra
     * package-based permission is required.
     */
    public boolean isSecondEnabled() {
        return dependency2Present;
    }

    public boolean isFirstEnabled() {
        return dependency1Present;
    }
}
