/*
 * Holds one snapshot of device and app details. platID is an int, and every other field is a
 * String, including screen sizes, density and memory, so numbers travel as text and no parsing
 * happens here. Fields never set stay null, not empty, so readers must handle null for any field
 * the filler skipped. clone gives a bean whose fields can be changed without touching the
 * original, since every field is an int or an immutable String.
 */
package com.calbedex.v2.model;

/**
 * 设备信息参数数据
 */
public class TerminalBean implements Cloneable {
    /**
     * 平台 (android 1)
     */
    private int platID;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 系统版本
     */
    private String systemSoftware;
    /**
     * 机型
     */
    private String systemHardware;
    /**
     * 运营商
     */
    private String telecomOper;
    /**
     * 接入网络
     */
    private String network;
    /**
     * 分辨率宽
     */
    private String screenWidth;
    /**
     * 分辨率高
     */
    private String screenHight;
    /**
     * 密度
     */
    private String density;
    /**
     * cpu型号
     */
    private String cpuHardware;
    /**
     * 内存大小
     */
    private String memory;
    /**
     * GLRender
     */
    private String openglRender;
    /**
     * GLVersion
     */
    private String openglVersion;
    /**
     * Held as text with no format check, so both an empty string and null are possible values.
     */
    private String imei;
    /**
     * Stored as given, with no check on length or digits.
     */
    private String imsi;
    /**
     * mac地址
     */
    private String macAddress;
    /**
     * androidid
     */
    private String androidSystemID;
    /**
     * 设备语言
     */
    private String sysLang;
    /**
     * 手机品牌
     */
    private String brand;
    /**
     * 广告ID
     */
    private String idfa;
    /**
     * wifi名
     */
    private String ssid;
    /**
     * 设备名
     */
    private String ownerName;
    /**
     * 应用签名md5
     */
    private String signMd5;
    /**
     * This field starts as null like the rest and is read and written only through getOaid and
     * setOaid.
     */
    private String oaid;

    public int getPlatID() {
        return platID;
    }

    /**
     * platID is the only int field. The field comment gives 1 for android, but the setter stores
     * any int.
     */
    public void setPlatID(int platID) {
        this.platID = platID;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * No fallback is chosen here: if deviceId is never set it stays null, even when imei or
     * androidSystemID is filled.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSystemSoftware() {
        return systemSoftware;
    }

    public void setSystemSoftware(String systemSoftware) {
        this.systemSoftware = systemSoftware;
    }

    public String getSystemHardware() {
        return systemHardware;
    }

    public void setSystemHardware(String systemHardware) {
        this.systemHardware = systemHardware;
    }

    public String getTelecomOper() {
        return telecomOper;
    }

    public void setTelecomOper(String telecomOper) {
        this.telecomOper = telecomOper;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    /**
     * Width and height are held as text, so a caller comparing sizes must parse them first,
     * because nothing here does.
     */
    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getScreenHight() {
        return screenHight;
    }

    public void setScreenHight(String screenHight) {
        this.screenHight = screenHight;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getCpuHardware() {
        return cpuHardware;
    }

    public void setCpuHardware(String cpuHardware) {
        this.cpuHardware = cpuHardware;
    }

    public String getMemory() {
        return memory;
    }

    /**
     * Stored as given with no unit attached, and the bean adds or converts nothing.
     */
    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getOpenglRender() {
        return openglRender;
    }

    public void setOpenglRender(String openglRender) {
        this.openglRender = openglRender;
    }

    public String getOpenglVersion() {
        return openglVersion;
    }

    public void setOpenglVersion(String openglVersion) {
        this.openglVersion = openglVersion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getAndroidSystemID() {
        return androidSystemID;
    }

    public void setAndroidSystemID(String androidSystemID) {
        this.androidSystemID = androidSystemID;
    }

    public String getSysLang() {
        return sysLang;
    }

    public void setSysLang(String sysLang) {
        this.sysLang = sysLang;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIdfa() {
        return idfa;
    }

    /**
     * Stored as given, so an empty value stays empty and is not turned into null.
     */
    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getSignMd5() {
        return signMd5;
    }

    public void setSignMd5(String signMd5) {
        this.signMd5 = signMd5;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * super.clone copies each field into a new bean, so changing a field on the copy leaves the
     * original untouched. Since the class implements Cloneable, the catch branch is not reached
     * and the copy comes back non-null.
     */
    @Override
    public TerminalBean clone() {
        TerminalBean st = null;
        try {
            st = (TerminalBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return st;
    }
}
