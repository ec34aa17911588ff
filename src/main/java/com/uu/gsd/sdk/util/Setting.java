/*
 * Persists per-user SDK state in one private SharedPreferences file. It stores two access keys,
 * the second chosen when GsdSdkPlatform.IS_TEST_ENGLISH_VERSION is set, each with its creation
 * time in seconds, plus the sign-in name, game id, daily entrance counters and bottle flags.
 * Storing a key also records its creation time and whether the SDK was in a debug environment, and
 * isGsdamValid checks all three together. Writes use apply(), so later reads see them at once
 * while they reach disk in the background.
 */
package com.uu.gsd.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkPlatform;

import obfuse.NPStringFog;

public class Setting {

    private static final String SETTING_FILE = "";
    // 密钥
    private static final String GSDAM = "";
    // 密钥创建时间
    private static final String GSDAM_CREATE_DATE = "";
    private static final String GSDAM_ENGLISH = "";
    private static final String GSDAMEN_CREATE_DATE = "";
    //设置当前登录的游戏名称
    private static final String SIGN_IN_NAME = "";
    //游戏ID
    private static final String GAME_ID = "";
    //入口今日出现的次数
    private static final String ENTRANCE_SHOW_NUM = "";
    //入口今日出现的日期
    private static final String LAST_ENTRANCE_SHOW_DATE = "";
    //入口今日点击次数
    private static final String ENTRANCE_ENTER_NUM = "";
    //入口今日点击日期
    private static final String LAST_ENTRANCE_ENTER_DATE = "";
    //设置漂流瓶的已读标识
    private static final String BOTTLE_RED_POINT_CLICKED = "";
    //是否进入过游漂
    private static final String HAD_ENTER_BOTTLE = "";
    //是否为测试环境下进入游漂
    private static final String IS_DEBUG = "";
    //聊天室groupid
    private static final String CHAT_GROUPID = "";
    /**
     * In milliseconds this is 180000. isGsdamValid subtracts 300 and compares the result against
     * elapsed seconds, giving a window of 179700 seconds.
     */
    public static final long GSDAM_OVER_TIME = 3 * 60 * 1000;

    private static Setting mInstance;
    private SharedPreferences settings;

    private Setting(Context context){
        settings = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * The first call's context opens the preferences, and later calls return that same instance
     * and ignore their context argument.
     */
    public static Setting getInstance(Context context){
        if(mInstance == null){
            mInstance = new Setting(context);
        }
        return mInstance;
    }

    private void setIsDebug(){
        SharedPreferences.Editor p = settings.edit();
        p.putBoolean(NPStringFog.decode(""), GsdSdkPlatform.getInstance().isDebugEnv());
        p.apply();
    }

    private boolean getIsDebug(){
        // Defaults to true when nothing was stored, so with no saved key in a non-debug
        // environment the flags differ and isGsdamValid returns false.
        return settings.getBoolean(NPStringFog.decode(""), true);
    }

    /**
     * Writes the key, stamps the current time in seconds and records the current debug flag, tying
     * the key to the environment it was obtained in.
     */
    public void setGsdam(String gsdam) {
        SharedPreferences.Editor p = settings.edit();
        p.putString(NPStringFog.decode(""), gsdam);
        p.apply();
        setCreateGsdmDate(System.currentTimeMillis() / 1000);
        setIsDebug();
    }

    public String getGsdam() {
        return settings.getString(NPStringFog.decode(""), "");
    }

    private void setCreateGsdmDate(long date){
        SharedPreferences.Editor p = settings.edit();
        p.putLong(NPStringFog.decode(""), date);
        p.apply();
    }

    private long getCreateGsdmDate(){
        return settings.getLong(NPStringFog.decode(""), 0);
    }

    /**
     * setGsdam stamps the current time, so the date must be reset to 0 afterwards; in the other
     * order, the cleared key would carry a fresh timestamp.
     */
    public void clearGsdm(){
        setGsdam(NPStringFog.decode(""));
        setCreateGsdmDate(0);
    }

    public void setGsdamEn(String gsdam) {
        SharedPreferences.Editor p = settings.edit();
        p.putString(NPStringFog.decode(""), gsdam);
        p.apply();
        setCreateGsdmeEnDate(System.currentTimeMillis() / 1000);
        setIsDebug();
    }

    public String getGsdamnEn() {
        return settings.getString(NPStringFog.decode(""), "");
    }

    private void setCreateGsdmeEnDate(long date){
        SharedPreferences.Editor p = settings.edit();
        p.putLong(NPStringFog.decode(""), date);
        p.apply();
    }

    private long getCreateGsdmEnDate(){
        return settings.getLong(NPStringFog.decode(""), 0);
    }

    /**
     * Returns false when the stored debug flag differs from the current environment, the chosen
     * date is 0, the key is empty, or more than 179700 seconds have passed. For example, a key
     * stamped 1000 s ago with a matching flag is valid.
     */
    public boolean isGsdamValid() {
        //密钥创建后经过的秒数不超过此值即视为有效
        final long preservationTime = GSDAM_OVER_TIME - 300;
        boolean isDebug = getIsDebug();
        if(GsdSdkPlatform.getInstance().isDebugEnv() != isDebug){
            return false;
        }

        long date;
        String gsdam;
        if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
            date = getCreateGsdmEnDate();
            gsdam = getGsdamnEn();
        } else {
            date = getCreateGsdmDate();
            gsdam = getGsdam();
        }

        return date != 0 && !TextUtils.isEmpty(gsdam) && ((System.currentTimeMillis() / 1000 - date) <= preservationTime);
    }

    public void setSignInName(String gameName){
        SharedPreferences.Editor p = settings.edit();
        p.putString(NPStringFog.decode(""), gameName);
        p.apply();
    }

    public String getSignInName(){
        return settings.getString(NPStringFog.decode(""), "");
    }

    public void setGameId(String gameId){
        SharedPreferences.Editor p = settings.edit();
        p.putString(NPStringFog.decode(""), gameId);
        p.apply();
    }

    public String getGameId(){
        return settings.getString(NPStringFog.decode(""), "");
    }

    /**
     * Same order as clearGsdm: the date is zeroed after setGsdamEn stamps it.
     */
    public void clearGsdmEn(){
        setGsdamEn(NPStringFog.decode(""));
        setCreateGsdmeEnDate(0);
    }

    /**
     * Entrance counters, entrance dates and bottle flags survive this reset.
     */
    public void clearAllDate(){
        clearGsdm();
        clearGsdmEn();
        setSignInName(NPStringFog.decode(""));
        setGameId(NPStringFog.decode(""));
    }

    /**
     * Counts and dates read 0 when unset; this class only stores them and applies no daily reset
     * itself.
     */
    public int getEntranceEnterNum(){
        return settings.getInt(NPStringFog.decode(""), 0);
    }

    public void setEntranceEnterNum(int num){
        SharedPreferences.Editor p = settings.edit();
        p.putInt(NPStringFog.decode(""), num);
        p.apply();
    }

    public long getEntranceEnterDate(){
        return settings.getLong(NPStringFog.decode(""), 0);
    }

    public void setEntranceEnterDate(long date){
        SharedPreferences.Editor p = settings.edit();
        p.putLong(NPStringFog.decode(""), date);
        p.apply();
    }

    public int getEntranceShowNum(){
        return settings.getInt(NPStringFog.decode(""), 0);
    }

    public void setEntranceShowNum(int num){
        SharedPreferences.Editor p = settings.edit();
        p.putInt(NPStringFog.decode(""), num);
        p.apply();
    }

    public long getEntranceShowDate(){
        return settings.getLong(NPStringFog.decode(""), 0);
    }

    public void setEntranceShowDate(long date){
        SharedPreferences.Editor p = settings.edit();
        p.putLong(NPStringFog.decode(""), date);
        p.apply();
    }

    public void toggleBottleRedPoint(boolean hasClicked){
        SharedPreferences.Editor p = settings.edit();
        p.putBoolean(NPStringFog.decode(""), hasClicked);
        p.apply();
    }

    public boolean getBottleRedPoint(){
        return settings.getBoolean(NPStringFog.decode(""), false);
    }

    /**
     * Turns true once setHadEnterBottle runs, and no method here sets it back to false.
     */
    public boolean hadEnterBottle(){
        return settings.getBoolean(NPStringFog.decode(""), false);
    }

    public void setHadEnterBottle(){
        SharedPreferences.Editor p = settings.edit();
        p.putBoolean(NPStringFog.decode(""), true);
        p.apply();
    }
}
