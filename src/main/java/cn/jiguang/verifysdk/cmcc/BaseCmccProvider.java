/*
 * Wraps the CMCC AuthnHelper as one process-wide AuthChannel, created lazily by getInstance from
 * whatever factory setFactory registered, so setFactory has to run first. getInstance gives the
 * new provider the helper and caches the application context. configure or setParams stores the
 * app id and key, and authMobile and requestLogin pass them to the helper. The helper answers
 * asynchronously through TokenListener with a JSON object, and the handler methods turn its code
 * into a command code and report it through AuthCallback. dispatch handles the debug,
 * scrip-deletion and network-type events and passes every event on to AuthChannel except the
 * network-type query, which returns at once.
 */
package cn.jiguang.verifysdk.cmcc;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.StringUtils;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 移动认证Provider实现类
 * 中国移动一键登录、本机号认证
 */
public abstract class BaseCmccProvider extends AuthChannel {
    /**
     * Static, so it is shared by every provider built through this class; getInstance sets it only
     * when the singleton is first built.
     */
    protected static Context cmccAppContext;

    /**
     * getInstance calls this once, when it first builds the singleton, so a subclass decides which
     * concrete provider is built.
     */
    public interface ProviderFactory {
        BaseCmccProvider create(Context context);
    }

    /**
     * The factory need not set this; getInstance assigns it right after create returns.
     */
    protected AuthnHelper cmccAuthnHelper;
    /**
     * configure and setParams both write these two fields, so whichever of them ran last supplies
     * the id and key.
     */
    protected String cmccAppId;
    protected String cmccAppKey;

    protected static final String cmccLogTag = TYPE_CMCC;
    /**
     * Stays null if construction failed, so getInstance can return null and callers must allow for
     * that.
     */
    protected static AuthChannel cmccInstance;

    private static ProviderFactory cmccFactory;

    /**
     * Has effect only before the first successful getInstance; once the singleton exists, a new
     * factory is never consulted.
     */
    public static void setFactory(ProviderFactory factory) {
        cmccFactory = factory;
    }

    /**
     * The singleton is built under the class lock and checked again inside it, so concurrent first
     * callers build only one provider. If the CMCC classes are absent, the NoClassDefFoundError is
     * logged and null is returned. Any other failure, including a factory that was never set, is
     * also logged and returns null. Either way the next call tries again.
     */
    public static AuthChannel getInstance(Context context) {
        if (cmccInstance == null) {
            synchronized (BaseCmccProvider.class) {
                if (cmccInstance == null) {
                    try {
                        AuthnHelper authnHelper = AuthnHelper.getInstance(context);
                        // 创建CMCC的对象
                        BaseCmccProvider provider = cmccFactory.create(context);
                        provider.cmccAuthnHelper = authnHelper;
                        cmccAppContext = context.getApplicationContext();
                        // Assigned last, so a failure in any earlier step leaves the singleton
                        // unset.
                        cmccInstance = provider;
                    } catch (NoClassDefFoundError err) {
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + cmccLogTag);
                    } catch (Throwable t) {
                        Logger.warn(NPStringFog.decode(""), "", t);
                    }
                }
            }
        }
        return cmccInstance;
    }

    @Override
    public Object dispatch(int event, Object param) {
        // ACTION_SET_DEBUG expects a Boolean and ACTION_GET_NETWORK_TYPE expects a Context. Only
        // the network-type query returns early; the other two handled events still reach
        // super.dispatch.
        if (ACTION_SET_DEBUG == event) {
            AuthnHelper.setDebugMode((Boolean) param);
        } else if (ACTION_DEL_SCRIP == event) {
            cmccAuthnHelper.delScrip();
        } else if (ACTION_GET_NETWORK_TYPE == event) {
            return cmccAuthnHelper.getNetworkType(((Context) param).getApplicationContext());
        }
        return super.dispatch(event, param);
    }

    @Override
    public void configure(String appId, String appKey, int timeout, Bundle options) {
        this.cmccAppId = appId;
        this.cmccAppKey = appKey;
    }

    @Override
    public boolean isAvailable() {
        // Always reports available and does not check the helper.
        return true;
    }

    @Override
    public String getChannelId() {
        return cmccLogTag;
    }

    @Override
    public void setParams(String bizAppId, String bizAppKey, int timeout, Bundle options) {
        this.cmccAppId = bizAppId;
        this.cmccAppKey = bizAppKey;
    }

    @Override
    public void authMobile(final AuthCallback callback) {
        Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + cmccAppId);
        // Only the JSON reaches the handler; the pre flag and policyId are dropped.
        cmccAuthnHelper.mobileAuth(cmccAppId, cmccAppKey, new TokenListener() {
            @Override
            public void onResult(boolean pre, int policyId, JSONObject json) {
                handleMobileAuthResult(json, callback);
            }
        });
    }

    @Override
    public void requestLogin(final AuthCallback callback) {
        Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + cmccAppId);
        cmccAuthnHelper.loginAuth(cmccAppId, cmccAppKey, new TokenListener() {
            @Override
            public void onResult(boolean pre, int policyId, JSONObject json) {
                handleLoginResult(json, callback);
            }
        });
    }

    /**
     * Only ret 103000 with a non-empty token gives cmd 6000. 200020 gives 6002 and 200040 gives
     * 6003, and both still set the vendor to CMCC. 103902 gives 6006 and 103119 gives 2017.
     * Anything else, including a missing code (-1) or 103000 with an empty token, gives 6001. In
     * that last case the vendor stays CMCC.
     */
    protected void handleLoginResult(JSONObject json, AuthCallback callback) {
        try {
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + json);
            String tips = NPStringFog.decode("");
            String content = json.toString();
            String phone = NPStringFog.decode("");
            String vendor = "";
            int ret = json.optInt(NPStringFog.decode(""), -1);
            String token = json.optString(NPStringFog.decode(""));
            boolean success = false;
            if (ret != 103000) {
                if (ret == 200020 || ret == 200040) {
                    vendor = AuthChannel.TYPE_CMCC;
                }
            } else {
                vendor = AuthChannel.TYPE_CMCC;
                success = !TextUtils.isEmpty(token);
            }
            String errMsg = json.optString(NPStringFog.decode(""));
            // If the first message field is empty, the message is read from a second key instead.
            errMsg = StringUtils.isEmpty(errMsg) ? json.optString(NPStringFog.decode("")) : errMsg;
            String rawTips = json.optString(NPStringFog.decode(""));
            Bundle bd = new Bundle();
            // The raw tips are forwarded in the Bundle so the callback can read them alongside the
            // parsed fields.
            bd.putString(NPStringFog.decode(""), rawTips);
            int cmd = 6001;
            if (success) {
                cmd = 6000;
            } else if (200020 == ret) {
                cmd = 6002;
            } else if (200040 == ret) {
                cmd = 6003;
            } else if (103902 == ret) {
                cmd = 6006;
            } else if (103119 == ret) {
                cmd = 2017;
            }
            callback.onResult(cmccLogTag, content, cmd, vendor, ret, errMsg, token, phone, tips, bd);
        } catch (Throwable t) {
            Logger.warn(NPStringFog.decode(""), "", t);
            int cmd = 6001;
            String content = json == null ? NPStringFog.decode("") : json.toString();
            String errMsg = t.getMessage();
            callback.onResult(cmccLogTag, content, cmd, NPStringFog.decode(""), -1, errMsg,
                    NPStringFog.decode(""), "", NPStringFog.decode(""), null);
        }

    }

    /**
     * The SDK's success flag decides which fields are read. When it is true, cmd 7000 needs ret
     * 103000 and a true boolean field. When it is false, errMsg and phone are read and ret 103000
     * alone is enough. 103119 maps to 2017. Every other code stays 7001 and errMsg is replaced. A
     * null JSON skips all of this and reports 7001 with ret -1. The token is never taken from the
     * JSON here.
     */
    protected void handlePreLoginResult(boolean success, JSONObject json, AuthCallback callback) {
        try {
            String token = NPStringFog.decode("");
            String phone = "";
            String tips = NPStringFog.decode("");
            String errMsg = "";
            String content = NPStringFog.decode("");
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + json);
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + success);
            int cmd = 7001;
            int ret = -1;
            boolean cmccSuccess = false;
            if (json != null) {
                content = json.toString();
                if (success) {
                    ret = json.optInt(NPStringFog.decode(""), -1);
                    cmccSuccess = ret == 103000 && json.optBoolean(NPStringFog.decode(""));
                } else {
                    ret = json.optInt(NPStringFog.decode(""), -1);
                    errMsg = json.optString(NPStringFog.decode(""));
                    phone = json.optString(NPStringFog.decode(""));
                    cmccSuccess = 103000 == ret;
                }

                if (cmccSuccess) {
                    cmd = 7000;
                } else if (103119 == ret) {
                    cmd = 2017;
                } else {
                    errMsg = NPStringFog.decode("");
                }

            } else {
                Logger.error2(NPStringFog.decode(""), "");
            }

            callback.onResult(cmccLogTag, content, cmd, "", ret, errMsg, token, phone, tips, null);
        } catch (Throwable t) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage(), t);
            int cmd = 7001;
            String errMsg = t.getMessage();
            String content = json == null ? NPStringFog.decode("") : json.toString();
            callback.onResult(cmccLogTag, content, cmd, NPStringFog.decode(""), -1, errMsg,
                    NPStringFog.decode(""), "", NPStringFog.decode(""), null);
        }

    }

    /**
     * The command is only 2000 or 2001. The vendor is CMCC for 103000, TYPE_TELECOM for 105012,
     * TYPE_TELECOM_ALT for 105013, and blank otherwise. Success also needs a non-empty token, so
     * 103000 with no token reports 2001 with a CMCC vendor.
     */
    private void handleMobileAuthResult(JSONObject json, AuthCallback callback) {
        try {
            String phone = NPStringFog.decode("");
            String vendor = "";
            int ret = json.optInt(NPStringFog.decode(""), -1);
            String token = json.optString(NPStringFog.decode(""));
            String content = json.toString();
            boolean success = false;
            if (ret != 103000) {
                switch (ret) {
                    case 105012:
                        vendor = AuthChannel.TYPE_TELECOM;
                        break;
                    case 105013:
                        vendor = AuthChannel.TYPE_TELECOM_ALT;
                        break;
                    default:
                        break;
                }
            } else {
                vendor = AuthChannel.TYPE_CMCC;
                success = !TextUtils.isEmpty(token);
            }
            String errMsg = json.optString(NPStringFog.decode(""));
            String tips = json.optString(NPStringFog.decode(""));
            String rawTips = json.optString(NPStringFog.decode(""));
            Bundle bd = new Bundle();
            bd.putString(NPStringFog.decode(""), rawTips);
            int cmd = success ? 2000 : 2001;
            callback.onResult(cmccLogTag, content, cmd, vendor, ret, errMsg, token, phone, tips, bd);
        } catch (Throwable t) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t);
            String errMsg = t.getMessage();
            // Unlike the other handlers, content is null here when the JSON is null.
            String content = json == null ? null : json.toString();
            callback.onResult(cmccLogTag, content, 2001, NPStringFog.decode(""), -1, errMsg,
                    NPStringFog.decode(""), "", NPStringFog.decode(""), null);
        }

    }
}
