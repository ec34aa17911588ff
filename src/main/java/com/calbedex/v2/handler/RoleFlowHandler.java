/*
 * Builds the beans for a role event. setValue clears all five static fields and validates the role
 * record. If validation fails, it logs the message and every getter returns null; otherwise it
 * fills the fields. A valid record needs a non-empty role id, name and sex, and a level not below
 * zero. The shared beans come from InitParamHandler and receive the event time, method and ext
 * string. A new RoleFlowBean copies the role fields.
 */
package com.calbedex.v2.handler;

import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.RoleFlowBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.RoleVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

public class RoleFlowHandler {
    public static final String TAG = "";

    private static GameInfoBean gameInfoBean;
    private static UserParamBean userParamBean;
    private static CommonParamBean commonParamBean;
    private static SDKParamBean sdkParamBean;
    private static RoleFlowBean roleFlowBean;

    public static void setValue(RoleVo roleVo) {
        gameInfoBean = null;
        userParamBean = null;
        commonParamBean = null;
        sdkParamBean = null;
        roleFlowBean = null;
        try {
            checkRoleFlowParam(roleVo);
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getMessage());
            return;
        }
        setRoleFlowParam(roleVo);
    }

    /**
     * Level 0 passes; only negative levels fail. Operation type and role type are not checked and
     * are copied as given.
     */
    private static void checkRoleFlowParam(RoleVo roleVo) throws Exception {

        if (roleVo == null) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(roleVo.getiRoleId())) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(roleVo.getvRoleName())) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (TextUtils.isEmpty(roleVo.getvRoleSex())) {
            throw new Exception(NPStringFog.decode(""));
        }

        if (roleVo.getvRoleLevel() < 0) {
            throw new Exception(NPStringFog.decode(""));
        }
    }

    private static void setRoleFlowParam(RoleVo roleVo) {
        gameInfoBean = InitParamHandler.getGameInfoBean();
        userParamBean = InitParamHandler.getUserParamBean();
        commonParamBean = InitParamHandler.getCommonParamBean();
        sdkParamBean = InitParamHandler.getSdkParamBean();
        SimpleDateFormat sFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        commonParamBean.setDtEventTime(TextUtils.isEmpty(sFormat.format(new Date())) ? NPStringFog.decode("") : sFormat.format(new Date()));
        commonParamBean.setMethod(NPStringFog.decode(""));
        commonParamBean.setExtStr1(NPStringFog.decode(""));
        if (!TextUtils.isEmpty(roleVo.getExtStr1())) {
            commonParamBean.setExtStr1(roleVo.getExtStr1());
        }
        // Created fresh on each call, so one event's role data does not land in a bean returned
        // for an earlier event.
        roleFlowBean = new RoleFlowBean();

        roleFlowBean.setiRoleId(roleVo.getiRoleId());
        // The operation type is read through getVPERATIONTYPE and copied without validation.
        roleFlowBean.setvOperationType(roleVo.getVPERATIONTYPE());
        roleFlowBean.setvRoleLevel(roleVo.getvRoleLevel());
        roleFlowBean.setvRoleName(roleVo.getvRoleName());
        roleFlowBean.setvRoleSex(roleVo.getvRoleSex());
        roleFlowBean.setvRoleType(roleVo.getvRoleType());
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

    public static RoleFlowBean getRoleFlowBean() {
        return roleFlowBean;
    }
}
