/*
 * Checks an event that carries item, count, money and level fields and, if it passes, gathers the
 * shared beans from InitParamHandler and builds an ItemMoneyFlowBean. setValue nulls all five
 * stored results, then calls checkItemMoneyFlowParam. A failure is logged and ends the call, so
 * the getters return null. Otherwise setItemMoneyFlowParam stamps time, method and extra string on
 * the common bean, writes the level into the game info bean, and copies six fields into a new flow
 * bean that replaces any earlier one.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.ItemMoneyFlowBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.ItemMoneyVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class ItemMoneyFlowHandler {
    public static final String TAG = "";
    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static ItemMoneyFlowBean itemMoneyFlowBean;

    public static void setValue(ItemMoneyVo itemMoneyVo) {
        // Resetting before validation keeps a failed call from exposing the previous event's
        // results.
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        itemMoneyFlowBean = null;
        try {
            checkItemMoneyFlowParam(itemMoneyVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setItemMoneyFlowParam(itemMoneyVo);
    }

    /**
     * A null input or a negative count, iMoney or level throws at the first failing check; zero is
     * accepted for each.
     */
    private static void checkItemMoneyFlowParam(ItemMoneyVo itemMoneyVo) throws Exception {
        if (itemMoneyVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (itemMoneyVo.getCount() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (itemMoneyVo.getiMoney() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        if (itemMoneyVo.getLevel() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    private static void setItemMoneyFlowParam(ItemMoneyVo itemMoneyVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        // Formats the time twice and uses a fixed decoded fallback only when the formatted text is
        // empty.
        commonParamBean.setDtEventTime(TextUtils.isEmpty(simpleDateFormat.format(new Date())) ? NPStringFog.decode("") : simpleDateFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));
        // Set to a default first, then overwritten only by a non-empty caller value, so no earlier
        // event's string survives.
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        if (!TextUtils.isEmpty(itemMoneyVo.getExtStr1())) commonParamBean.setExtStr1(itemMoneyVo.getExtStr1());

        // After this call getGameInfoBean reports the event's level, because the setter acts on
        // the bean obtained from InitParamHandler above.
        gameInfoBean.setLevel(itemMoneyVo.getLevel());

        // A fresh bean is made per event, so values from an earlier event never mix into this one.
        itemMoneyFlowBean = new ItemMoneyFlowBean();
        itemMoneyFlowBean.setiGoodsId(itemMoneyVo.getiGoodsId());
        itemMoneyFlowBean.setiGoodsType(itemMoneyVo.getiGoodsType());
        itemMoneyFlowBean.setCount(itemMoneyVo.getCount());
        itemMoneyFlowBean.setiMoney(itemMoneyVo.getiMoney());
        itemMoneyFlowBean.setiMoneyType(itemMoneyVo.getiMoneyType());
        itemMoneyFlowBean.setSceneType(itemMoneyVo.getSceneType());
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

    public static ItemMoneyFlowBean getItemMoneyFlowBean() {
        return itemMoneyFlowBean;
    }
}
