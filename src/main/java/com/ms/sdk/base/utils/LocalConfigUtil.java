/*
 * Switches the app's resource locale at runtime and reads the current system language, through a
 * lazily created singleton. refreshLanguage compares the current locale with the requested
 * language and country. Only when either one differs does it build an updated Configuration
 * through getUpdateLocalConfig and getLocale and apply it to the context's Resources.
 */
package com.ms.sdk.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import obfuse.NPStringFog;

/**
 * 多语言设置工具类
 */

public class LocalConfigUtil {
    private LocalConfigUtil() {
    }

    /**
     * Holder class: the instance is created once, by class initialization, on the first call to
     * getInstance.
     */
    private static class Inner {
        private static final LocalConfigUtil instance = new LocalConfigUtil();
    }

    public static LocalConfigUtil getInstance() {
        return Inner.instance;
    }


    /**
     * 刷新语言
     */
    public void refreshLanguage(Context context, String language, String country) {
        //判断当前是否需要切换
        Resources resources = context.getResources();
        // The update is skipped when both language and country already match, which avoids a
        // needless configuration change.
        if (!resources.getConfiguration().locale.getLanguage().equals(language)||!resources.getConfiguration().locale.getCountry().equals(country)) {
            resources.updateConfiguration(getUpdateLocalConfig(context,language,country), resources.getDisplayMetrics());
        }
    }

    /**
     * 通过配置文件获取不同地区配置文件
     * @param context
     * @return
     */
    public Configuration getUpdateLocalConfig(Context context, String language, String country) {
        Resources resources = context.getResources();
        // The new locale is set on the configuration returned by the Resources, which
        // refreshLanguage then applies with updateConfiguration.
        Configuration configuration = resources.getConfiguration();
        // app locale
        configuration.locale = getLocale(language,country);
        return configuration;
    }

    /**
     * 即时生效
     * @param language
     * @param country
     * @return
     */
    public Locale getLocale(String language,String country) {

        Locale locale = new Locale(language, country);
        // Also replaces the JVM-wide default locale, so locale-dependent formatting elsewhere in
        // the process follows the new choice.
        Locale.setDefault(locale);

        return locale;
    }

    private String defaultLanguage=NPStringFog.decode("");
    /**
     * 获取系统当前语言
     * @param context
     * @return
     */
    public String getLanguage(Context context) {
        Resources resources = context.getResources();

        // From API 24 (N), the configuration holds a locale list whose first entry is the
        // preferred one; older versions expose a single locale. The result is also stored in
        // defaultLanguage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defaultLanguage = resources.getConfiguration().getLocales().get(0).getLanguage();
        } else {
            defaultLanguage = resources.getConfiguration().locale.getLanguage();
        }
        return defaultLanguage;
    }

}
