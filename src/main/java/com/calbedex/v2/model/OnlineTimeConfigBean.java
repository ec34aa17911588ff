/*
 * Parses the online-time heartbeat configuration and selects the entry that applies to the running
 * game. jsonToOnlineTimeConfigBean reads a JSON object holding a normal entry and an array of
 * special entries. Each special entry adds an app key and an SDK version to the normal isStop flag
 * and interval. getCurrentGameConfig compares those with the game's app key from InitParamHandler
 * and a fixed version string, and falls back to the normal entry. The returned interval is never
 * below 5.
 */
package com.calbedex.v2.model;

import android.text.TextUtils;

import com.calbedex.v2.handler.InitParamHandler;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineTimeConfigBean {


    /**
     * Built from null, the default normal entry keeps isStop false and interval 30, so a bean
     * whose parsing failed still returns a usable config.
     */
    public NormalBean normal = new NormalBean(null);
    //存储特殊配置
    public List<SpecialBean> special = new ArrayList<>(0);

    //获取当前游戏的配置
    public NormalBean getCurrentGameConfig() {
        GameInfoBean gameInfoBean = InitParamHandler.getGameInfoBean();

        SpecialBean appKeyandDlogSdkVersionSpecial = null;
        SpecialBean onlyAppKeySpecial = null;
        SpecialBean onlyDlogSdkVersionSpecial = null;
        // Without game info no special entry is checked, and the normal entry is returned.
        if (gameInfoBean != null) {
            // Later matches overwrite earlier ones, so within each category the last matching
            // entry in the list wins.
            for (SpecialBean specialBean : special) {
                //优先判断appKey和sdk版本
                if (specialBean.appKey != null && specialBean.appKey.equals(gameInfoBean.getvGameAppkey())
                        && specialBean.dlogSdkVersion != null && specialBean.dlogSdkVersion.equals(NPStringFog.decode(""))) {
                    appKeyandDlogSdkVersionSpecial = specialBean;
                }
                //判断appKey
                if (specialBean.appKey != null && specialBean.appKey.equals(gameInfoBean.getvGameAppkey())
                        && TextUtils.isEmpty(specialBean.dlogSdkVersion)) {
                    onlyAppKeySpecial = specialBean;
                }
                //判断dlogSdkVersion
                if (specialBean.dlogSdkVersion != null && specialBean.dlogSdkVersion.equals(NPStringFog.decode(""))
                        && TextUtils.isEmpty(specialBean.appKey)) {
                    onlyDlogSdkVersionSpecial = specialBean;
                }
            }
        }
        //取优先级最高的配置
        if (appKeyandDlogSdkVersionSpecial != null) {
            return appKeyandDlogSdkVersionSpecial;
        } else if (onlyAppKeySpecial != null) {
            return onlyAppKeySpecial;
        } else if (onlyDlogSdkVersionSpecial != null) {
            return onlyDlogSdkVersionSpecial;
        } else {
            return normal;
        }
    }

    // 解析在线时长配置
    public static OnlineTimeConfigBean jsonToOnlineTimeConfigBean(String json) {
        OnlineTimeConfigBean bean = new OnlineTimeConfigBean();
        try {
            // Any exception is printed and the bean keeps what was assigned so far. A missing
            // special array throws before normal is replaced, so both stay default; a bad list
            // element leaves the new normal set but special still empty.
            JSONObject object = new JSONObject(json);
            JSONObject normalJson = object.getJSONObject(NPStringFog.decode(""));
            JSONArray specialList = object.getJSONArray(NPStringFog.decode(""));

            bean.normal = new NormalBean(normalJson);

            List<SpecialBean> specials = new ArrayList<>();
            for (int i = 0; i < specialList.length(); i++) {
                // A non-object element makes this cast throw, which the outer catch handles.
                JSONObject jsonObject = (JSONObject) specialList.get(i);
                SpecialBean specialBean = new SpecialBean(jsonObject);
                specials.add(specialBean);
            }

            bean.special = specials;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }


    public static class NormalBean {
        public boolean isStop = false;
        private int intervalTime = 30;

        public NormalBean(JSONObject jsonObject) {
            // A null or empty JSON object keeps the defaults of false and 30.
            if (jsonObject != null && jsonObject.length() > 0) {
                try {
                    // A missing key makes optBoolean give false and optInt give 0, and
                    // getIntervalTime then raises 0 to 5.
                    isStop = jsonObject.optBoolean(NPStringFog.decode(""));
                    intervalTime = jsonObject.optInt(NPStringFog.decode(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public int getIntervalTime() {
            // Clamped on read: a stored interval of 0 gives 5, while 30 gives 30.
            return Math.max(intervalTime, 5);
        }

        public String toJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put(NPStringFog.decode(""), isStop);
                // The raw interval is written rather than the clamped one, so a stored 0 comes
                // back as 0 and is clamped again when read.
                object.put(NPStringFog.decode(""), intervalTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    public static class SpecialBean extends NormalBean {
        public String appKey = NPStringFog.decode("");
        public String dlogSdkVersion = NPStringFog.decode("");

        public SpecialBean(JSONObject jsonObject) {
            // The parent constructor tolerates null, but optString on a null object throws here;
            // that is caught, and the default key and version remain.
            super(jsonObject);
            try {
                // A missing key yields an empty string, which getCurrentGameConfig treats as the
                // field not being set.
                appKey = jsonObject.optString(NPStringFog.decode(""));
                dlogSdkVersion = jsonObject.optString(NPStringFog.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
