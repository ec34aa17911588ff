/*
 * Static factory that fills the app, SDK and platform info beans that ApiRequester joins into its
 * signed content. Each call builds a fresh object and nothing is kept here; ApiRequester caches
 * the results on its own instance.
 */
package com.sdk.base.framework.model;

import android.content.Context;

import com.sdk.base.framework.bean.AInfo;
import com.sdk.base.framework.bean.KInfo;
import com.sdk.base.framework.bean.PInfo;
import com.sdk.base.framework.bean.SInfo;
import com.sdk.base.framework.device.DeviceInfo;
import com.sdk.base.module.config.BaseConfig;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * Module: 创建公共信息的工厂类
 * Description: 应用信息、SDK信息、平台信息
 */
public final class InfoFactory {

    private static String prefix = null;

    private static String suffix = null;

    private static boolean verbose = false;

    static {
        prefix = "";
        suffix = "";
    }

    /**
     * 工厂：获取应用程序的一些信息
     */
    public static AInfo buildAInfo(Context context) {
        // Every field is read from DeviceInfo for the given context, so a null context reaches
        // each of those calls.
        AInfo appInfo = new AInfo();
        appInfo.setN(DeviceInfo.getAppName(context));
        appInfo.setC(DeviceInfo.getVersionCode(context));
        appInfo.setV(DeviceInfo.getVersionName(context));
        appInfo.setPk(DeviceInfo.getPackageName(context));
        appInfo.setMd5(DeviceInfo.getSignatureHash(context));
        return appInfo;
    }

    /**
     * 创建KInfo列表（返回空列表）
     */
    public static ArrayList<KInfo> createKInfoList() {
        // A new empty list on every call, so the key-info loop in ApiRequester.buildSign adds
        // nothing.
        return new ArrayList<>();
    }

    /**
     * 工厂：获取SDK信息
     */
    public static SInfo buildSInfo() {
        SInfo sdkInfo = new SInfo();
        // Values are copied from BaseConfig's static fields at call time, so later changes to them
        // show up only in objects built afterwards.
        sdkInfo.setN(BaseConfig.n);
        sdkInfo.setC(BaseConfig.c);
        sdkInfo.setV(BaseConfig.v);
        sdkInfo.setCm(BaseConfig.cm);
        return sdkInfo;
    }

    /**
     * 工厂：获取移动平台信息
     */
    public static PInfo buildPInfo() {
        PInfo platformInfo = new PInfo();
        // Only the os field is set on the platform bean.
        platformInfo.setOs(NPStringFog.decode(""));
        return platformInfo;
    }
}
