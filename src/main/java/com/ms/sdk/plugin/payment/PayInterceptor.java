/*
 * Intercepts router requests for three payment paths and prepares them before the charge flow
 * runs; all other paths pass straight through with onContinue. For a payment path it parses the
 * product id from the request URL, looks the product up in ProductManager and adds its price,
 * description and name to the postcard parameters. If the id is present but no product is found,
 * it interrupts with error -15007. It then asks another route synchronously whether a pull-up step
 * applies. If so, it runs that action asynchronously and starts payment through MsPayHelper only
 * when the result state is 1 or 2; otherwise it dispatches to MsPayHelper at once.
 */
package com.ms.sdk.plugin.payment;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Interceptor;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.payment.bean.Product;
import com.ms.sdk.plugin.payment.logic.pay.MsPayHelper;
import com.ms.sdk.plugin.payment.manager.ProductManager;

import java.util.HashMap;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered with priority 101 in the router's interceptor chain.
 */
@Interceptor(priority = 101)
public class PayInterceptor implements IInterceptor {
    private final String TAG = PayInterceptor.class.getSimpleName();

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        final String routerPath = postcard.getModulePath();
        if (NPStringFog.decode("").equals(routerPath) || NPStringFog.decode("").equals(routerPath) || NPStringFog.decode("").equals(routerPath)) {
            //获取productId
            String productId = getProductId(postcard);
            // A missing or unparsable product id skips the product lookup and parameter fill
            // entirely; the payment still proceeds.
            if (!TextUtils.isEmpty(productId)) {
                Product product = ProductManager.getProductInfo(productId);
                if (product == null) {   //产品信息为空
                    postcard.getSdkRouterCallBack().onFail(-15007, NPStringFog.decode(""), null);
                    // Interrupts with a null cause after the caller's own callback has already
                    // received the failure code.
                    callback.onInterrupt(null);
                    return;
                }
                final HashMap<String, Object> parameter = new HashMap<>();
                parameter.put(NPStringFog.decode(""), product.getPrice());
                parameter.put(NPStringFog.decode(""), product.getDescription());
                parameter.put(NPStringFog.decode(""), product.getProductName());
                // The product name is stored under two separate parameter keys.
                parameter.put(NPStringFog.decode(""), product.getProductName());
                postcard.addParam(parameter);
            }

            // Synchronous router call; anything other than Boolean.TRUE, including null, sends the
            // request down the direct payment branch.
            Boolean pullup = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
            MSLog.d(TAG, NPStringFog.decode("") + pullup);
            boolean isShowPayCubtom = NPStringFog.decode("").equals((String) postcard.getParameter(""));
            MSLog.d(TAG, NPStringFog.decode("") + isShowPayCubtom);

            // Example: with pullup true, the action always runs for two of the paths, and for the
            // one path compared here only when isShowPayCubtom is false; with pullup true, that
            // path and isShowPayCubtom true, payment starts directly.
            if (pullup != null && pullup && (!NPStringFog.decode("").equals(routerPath) || !isShowPayCubtom)) {
                SDKRouter.getInstance().action(postcard.getmActivityContext(), NPStringFog.decode(""), new HashMap<String, Object>() {
                    {
                        put(NPStringFog.decode(""), postcard.getParameter(NPStringFog.decode("")));
                        put(NPStringFog.decode(""), postcard.getParameter(NPStringFog.decode("")));
                    }
                }, new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The result data is unboxed to int, so it must be a non-null Integer.
                        int state = (int) data;
                        switch (state) {
                            case 1:
                            case 2:
                                if (NPStringFog.decode("").equals(routerPath)) {
                                    MsPayHelper.showChargePage(postcard, callback);
                                } else if (NPStringFog.decode("").equals(routerPath)) {
                                    MsPayHelper.startPayByMethodId(postcard, callback);
                                } else if (NPStringFog.decode("").equals(routerPath)) {
                                    MsPayHelper.channelPay(postcard, callback);
                                }
                                break;
                            // State 0 reports -15013 and interrupts; any state outside 0 to 2 does
                            // nothing, leaving the interceptor callback unanswered.
                            case 0:     //失败回调并中断支付流程
                                postcard.getSdkRouterCallBack().onFail(-15013, msg, data);
                                callback.onInterrupt(new Throwable(NPStringFog.decode("")));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        MSLog.e(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                    }
                });
            } else {
                // Direct branch: the same path-to-helper mapping as in the pull-up success case,
                // without the extra action.
                if (NPStringFog.decode("").equals(routerPath)) {
                    MsPayHelper.showChargePage(postcard, callback);
                } else if (NPStringFog.decode("").equals(routerPath)) {
                    MsPayHelper.startPayByMethodId(postcard, callback);
                } else if (NPStringFog.decode("").equals(routerPath)) {
                    MsPayHelper.channelPay(postcard, callback);
                }
            }

        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void load(Context context) {

    }

    /**
     * Takes a query parameter from the SDK URL, parses it as a JSON array and reads a string field
     * from its first element. Any failure, such as a missing parameter, invalid JSON, an empty
     * array or a missing field, is swallowed and yields null.
     */
    private String getProductId(Postcard postcard){
        String productId=null;
        try{
            String signStr = postcard.getSdkUrl().getQueryParameter(NPStringFog.decode(""));
            JSONArray array = new JSONArray(signStr);
            JSONObject obj = array.getJSONObject(0);
            productId = obj.getString(NPStringFog.decode(""));
        }catch(Exception e){

        }

        return productId;
    }

}
