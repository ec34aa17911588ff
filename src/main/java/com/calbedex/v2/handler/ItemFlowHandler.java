/*
 * Checks an item event from an ItemVo and, if it passes, collects the game, user, common and SDK
 * beans from InitParamHandler and builds an ItemFlowBean from the event. setValue is the entry
 * point. It clears every stored result and runs checkItemFlowParam. On the first failed check it
 * logs the message and returns, and all five getters then yield null. On success setItemFlowParam
 * stamps the common bean with the formatted current time, a method value and an extra string, then
 * copies eight item fields into a new ItemFlowBean; each call replaces the previous result.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.ItemFlowBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.ItemVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class ItemFlowHandler {
    public static final String TAG = "";
    /**
     * These static fields hold the outcome of the latest setValue call and are shared by every
     * caller of the getters.
     */
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static ItemFlowBean itemFlowBean;

    public static void setValue(ItemVo itemVo) {
        // Clearing first means a rejected event never leaves the previous event's beans visible
        // through the getters.
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        itemFlowBean = null;
        try {
            checkItemFlowParam(itemVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setItemFlowParam(itemVo);
    }

    /**
     * Checks run in order and the first failure throws; a count of zero passes, while addOrReduce
     * accepts only 0 or 1, so 2 or -1 is rejected.
     */
    private static void checkItemFlowParam(ItemVo itemVo) throws Exception {
        if (itemVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (itemVo.getAfterCount() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (itemVo.getAddOrReduce() != 0 && itemVo.getAddOrReduce() != 1) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (itemVo.getCount() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    private static void setItemFlowParam(ItemVo itemVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        // The time is formatted twice, once for the emptiness test and once for the stored value;
        // an empty result falls back to a fixed decoded string.
        commonParamBean.setDtEventTime(TextUtils.isEmpty(simpleDateFormat.format(new Date())) ? NPStringFog.decode("") : simpleDateFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));
        // Resetting first stops an earlier event's extra string from carrying into this one when
        // the caller supplies none or an empty one.
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        if (!TextUtils.isEmpty(itemVo.getExtStr1())) commonParamBean.setExtStr1(itemVo.getExtStr1());

        itemFlowBean = new ItemFlowBean();
        itemFlowBean.setiGoodsId(itemVo.getiGoodsId());
        itemFlowBean.setiGoodsType(itemVo.getiGoodsType());
        itemFlowBean.setAfterCount(itemVo.getAfterCount());
        itemFlowBean.setAddOrReduce(itemVo.getAddOrReduce());
        itemFlowBean.setCount(itemVo.getCount());
        itemFlowBean.setReason(itemVo.getReason());
        itemFlowBean.setSubReason(itemVo.getSubReason());
        itemFlowBean.setSceneType(itemVo.getSceneType());
    }

    public static GameInfoBean getGameInfoBean() {
        return gameInfoBean;
    }

    public static UserParamBean getUserParamBean() {
        return userParamBean;
    }

    public static CommonParamBean getCommonParamBean() {
        return commonParamBean;
    }

    public static SDKParamBean getSdkParamBean() {
        return sdkParamBean;
    }

    public static ItemFlowBean getItemFlowBean() {
        return itemFlowBean;
    }
}
