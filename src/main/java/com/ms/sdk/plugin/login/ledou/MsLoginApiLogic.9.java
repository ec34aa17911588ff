package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.apache.http.StatusLine;
import org.json.JSONObject;

public class MsLoginApiLogic {

    boolean isWechatAuth = false;

    private LocalDataImpl localData = new LocalDataImpl();

    /**
     * 获取最近的本地登录账号
     */
    @Nullable
    public DatabaseUserBean queryRecentUser() {
        return localData.queryRecentUser();
    }

    public void deleteUserByPlayerId(String playerId) {
        localData.deleteUserByPlayerId(playerId);
    }

    public void deleteUserByPhoneAndPlayerId(String playerId, String phone) {
        localData.deleteUserByPhoneAndPlayerId(playerId, phone);
    }

    public ArrayList<DatabaseUserBean> queryAllUser() {
        return localData.queryAllUser();
    }

    /**
     * 本地存储用户登录token信息和登录方式
     */
    public void saveTokenToDatabase(String playerId, int autoLogin, String newAccessToken, String newTokenType, String newRefreshToken, String loginTimeStr, @Nullable String phone, String oldLoginType, @Nullable String userName) {
        localData.saveTokenToDatabase(playerId, autoLogin, newAccessToken, newTokenType, newRefreshToken, loginTimeStr, phone, oldLoginType, userName);
    }

    public void updateLocalTokenByPlayerId(String oldPlayerId, String newAccessToken, String newTokenType, String newRefreshToken) {
        localData.updateLocalTokenByPlayerId(oldPlayerId, newAccessToken, newTokenType, newRefreshToken);
    }

    public String getToken() {
        String token = NPStringFog.decode("");
        try {
            token = localData.getAccessToken();
        } catch (Exception e) {
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return token;
    }

    public void saveObjectToCache(String key, Object data) {
        localData.saveObjectToCache(key, data);
    }

    //校验用户是否实名
    public Boolean isRealName(MsLoginResultBean loginResultBean) {
        if (loginResultBean != null) {
            return 1 == loginResultBean.getPlayer().getRealNameFlag();
        }
        return false;
    }

    /**
     * true :已经登录；false：未登录
     */
    public boolean isLogined() {
        return getMsLoginResultBean() != null;
    }

    public boolean isCanChangePwd() {
        if (isLogined()) {
            String phone = getInstance().getMsLoginResultBean().getPhone();
            return !TextUtils.isEmpty(phone);

        }
        return false;
    }

    public String getChangePwdTips() {
        Boolean routerFlag = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        String tips;
        if (routerFlag) {
            tips = ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        } else {
            tips = ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        }
        return tips;
    }

    /******************
     * sy wechat auth start
     ************************/

    // sy wechat auth
    public void authWithSyWeChatInfo(Context context, Uri uri, SDKRouterCallBack loginSDKRouterCallBack) {
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {

            @Override
            public void onSuccess(String method, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + data);
                fetchReportResult(data, loginSDKRouterCallBack);
            }

            @Override
            public void onFail(int code, String error, Object extra) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + error);
                loginSDKRouterCallBack.onFail(code, error, extra);
            }
        });
    }

    private void fetchReportResult(Object data, final SDKRouterCallBack loginSDKRouterCallBack) {
        JSONObject resultValue = new JSONObject();
        try {
            resultValue.put(NPStringFog.decode(""), "");
            JSONObject ge = new JSONObject();
            ge.put(NPStringFog.decode(""), String.valueOf(data));
            resultValue.put(NPStringFog.decode(""), ge);
        } catch (Exception e) {
            loginSDKRouterCallBack.onFail(-11001, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
            return;
        }

        String baseUrl = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        String url = baseUrl + NPStringFog.decode("");
        MsRequest.post(ApplicationCache.get(), url, resultValue.toString(), new MsRequest.CallBack() {

            @Override
            public void onHandleResponse(String content) {
                if (content != null) {
                    try {
                        JSONObject contentJsonObj = new JSONObject(content);
                        String token = contentJsonObj.optString("token");
                        String userId = contentJsonObj.optString("userId");
                        JSONObject syInfo = new JSONObject();
                        syInfo.put("userId", userId);
                        syInfo.put("token", token);

                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("sy_info", syInfo);
                        loginSDKRouterCallBack.onSuccess("", hashMap);

                    } catch (Exception e) {
                        e.printStackTrace();
                        loginSDKRouterCallBack.onFail(-11001, ResourceToolsUtils.getString("ms_param_error_msg"), null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, int code, StatusLine responseStatusLine) {
                loginSDKRouterCallBack.onFail(code, responseStatusLine.getReasonPhrase(), null);
            }
        });
    }

    /******************
     * Real-name auth start
     ************************/

    //实名认证
    public void getRealnameInfo(final SDKRouterCallBack resultRouterCallBack) {
        MsLoginResultBean loginResultBean = getMsLoginResultBean();

        if (null == loginResultBean) {
            resultRouterCallBack.onFail(-14001, NPStringFog.decode(""), null);
            return;
        }

        int realnameFlag = loginResultBean.getPlayer().getRealNameFlag();
        //判断用户是否实名
        boolean isRealName = (realnameFlag == 1 ? true : false);
        int minors = loginResultBean.getPlayer().getMinors();
        //判断用户是否未成年
        boolean isMinor = (minors == 1 ? true : false);
        int age = loginResultBean.getPlayer().getAge();

        int authStatus;
        String authStatusStr;
        if (isRealName) {
            if (isMinor) {
                authStatus = 2;
                authStatusStr = NPStringFog.decode("");
            } else {
                authStatus = 3;
                authStatusStr = NPStringFog.decode("");
            }
        } else {
            authStatus = 1;
            authStatusStr = NPStringFog.decode("");
        }
        Map<String, Object> authResultMap = new HashMap();
        authResultMap.put("", authStatus);
        authResultMap.put(NPStringFog.decode(""), authStatusStr);
        authResultMap.put(NPStringFog.decode(""), age);

        resultRouterCallBack.onSuccess(NPStringFog.decode(""), authResultMap);
    }

    public void getWeChatInfo(final Context context, final String appId, final SDKRouterCallBack loginSDKRouterCallBack) {
        isWechatAuth = true;
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String s, Object o) {
                fetchResultForServer(appId, o, loginSDKRouterCallBack);
            }

            @Override
            public void onFail(int code, String s, Object o) {

            }


        });
    }


    private void fetchResultForServer(String appId, Object data, final SDKRouterCallBack resultRouterCallBack) {

        JSONObject resultValue = new JSONObject();
        try {
            resultValue.put(NPStringFog.decode(""), appId);
            JSONObject ge = new JSONObject();
            ge.put(NPStringFog.decode(""), String.valueOf(data));
            resultValue.put(NPStringFog.decode(""), ge);
        } catch (Exception e) {
            resultRouterCallBack.onFail(-11001, NPStringFog.decode(""), null);
            return;
        }
        String baseUrl = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);

        String url = baseUrl + NPStringFog.decode("");
        MsRequest.post(ApplicationCache.get(), url, resultValue.toString(), new MsRequest.CallBack() {

            @Override
            public void onHandleResponse(String content) {
                resultRouterCallBack.onSuccess(null, content);
            }

            @Override
            public void onFailure(Exception e, int arg1, StatusLine arg2) {
                resultRouterCallBack.onFail(arg1, arg2.getReasonPhrase(), null);
            }

        });
    }


    public void reportWechatAuthCallback() {
        MSLog.d(NPStringFog.decode(""), "");
    }

    /**
     * playerFlag 为 2 时提示账号删除信息，并将标志置为 0
     */
    public void showDeleteAccountTip() {
        if (isLogined()) {
            int playerFlag = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPlayer().getPlayerFlag();
            if (2 == playerFlag) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + playerFlag);
                //使用handler将弹窗消息推送到主线程中
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                    }
                });
                MsLoginApiLogic.getInstance().getMsLoginResultBean().getPlayer().setPlayerFlag(0);
            }
        }
    }

    public String getPlayerInfo() {
        DatabaseUserBean userBean = localData.queryRecentUser();

        return MSGson.newGson().toJson(userBean);

    }

    public void savePlayerInfo(String playerInfo) {
        try {

            DatabaseUserBean userBean = MSGson.newGson().fromJson(playerInfo, DatabaseUserBean.class);
            localData.saveTokenToDatabase(userBean.getPlayerId(), userBean.getAutoLogin(), userBean.getAccessToken(), userBean.getTokenType(), userBean.getRefreshToken(), userBean.getLastLoginTime(), userBean.getPhone(), userBean.getCurrentLoginType(), userBean.getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 空方法，仅作为切面的织入点
    public void callAutoLoginRequestDlog() {
    }
}
