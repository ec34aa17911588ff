/*
 * Groups constant strings and Build fields in nested holders. The shared instances current and
 * deviceInfo are created once at class load, and the Build values are read at that point.
 */
package cn.jiguang.task;

import android.os.Build;

import obfuse.NPStringFog;

/**
 * Fixed settings of the core's business tasks: URL prefixes and the device's build facts.
 */
public class ConfigHolder {

    public static class Defaults {
        public static final String defaultPrefix = NPStringFog.decode("");
    }

    public static class Urls {
        public static final String SECURE_PREFIX = NPStringFog.decode("");
    }

    public static class Values {
        /**
         * Holds Build.MANUFACTURER, the device maker, whatever the field's name suggests.
         */
        public static final String carrier = Build.MANUFACTURER;
    }

    public static class Current {
        public final String host = Build.HOST;
        public final String vendor = Build.MANUFACTURER;
    }

    public static class DeviceName {
        public final String name = Build.MANUFACTURER;
    }

    public static final Current current = new Current();

    public static final DeviceName deviceInfo = new DeviceName();
}
