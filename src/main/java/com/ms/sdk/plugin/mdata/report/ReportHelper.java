/*
 * Sends report data to the server through NetHelper, with a local table as a cache. A single bean
 * is written to the table first and then posted; a successfully sent HeartbeatBean has its row
 * removed. reportDataFromCache reads all cached rows, posts them as one batch, deletes them on
 * success and repeats until the table is empty or a step fails. The two callback interfaces carry
 * list and boolean results between these steps.
 */
package com.ms.sdk.plugin.mdata.report;

import android.util.Log;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.mdata.bean.report.BaseReportBean;
import com.ms.sdk.plugin.mdata.bean.report.HeartbeatBean;
import com.ms.sdk.plugin.mdata.report.db.HeartbeatTable;
import com.ms.sdk.plugin.mdata.report.net.NetHelper;

import obfuse.NPStringFog;

import org.json.JSONArray;

public class ReportHelper {

    private static final String TAG = "";

    /**
     * 提交事件上报
     */
    public static  void userEventDataUpload(String data, SDKRouterCallBack callback){
        Log.i(NPStringFog.decode(""),"");
        CommonBooleanCallback listener = new CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                // With a null callback the upload still happens, but its result is dropped. false
                // maps to onFail with ERROR_UNKNOWN_ERROR.
                if(callback == null)
                    return;
                if(result){
                    callback.onSuccess(NPStringFog.decode(""),null);
                }else{
                    callback.onFail(ErrCode.ERROR_UNKNOWN_ERROR,NPStringFog.decode(""),"");
                }
            }
        };
        // Posted with the same false flag as single-bean sends; only the cached batch uses true.
        NetHelper.post(data,false,listener);
    }



    /**
     * 上报数据，每条上报的数据都需要先保存到数据库中
     */
    public static  void reportDataWithBean(BaseReportBean bean, CommonBooleanCallback callback){
        Log.i(NPStringFog.decode(""),"");
        // send runs whatever the write result was. The write itself only calls this listener for a
        // HeartbeatBean; any other bean is only logged, and nothing is sent.
        final CommonBooleanCallback listener = new CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                send(bean,callback);
            }
        };
        writeDataToDB(bean,listener);
    }

    /**
     * 发送数据到服务器，发送成功后删除DB中的该条数据
     */
    public static void send(BaseReportBean bean,  CommonBooleanCallback callback){
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + bean.param + NPStringFog.decode("") + bean.value);
        CommonBooleanCallback listener = new CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                Log.i(NPStringFog.decode(""),NPStringFog.decode("") + bean.param + NPStringFog.decode("") + bean.value + NPStringFog.decode("") + result);
                // The caller hears the result before the row is deleted, so the callback may run
                // while the row still exists.
                if (callback!=null){
                    callback.onResult(result);
                }
                if(result && bean instanceof HeartbeatBean){
                    // Deletes by the bean's param, which the table stores as the session id.
                    HeartbeatTable.delete((HeartbeatBean) bean);
                }
            }
        };
        NetHelper.post(bean.getReportParams(),false,listener);
    }

    /**
     * 将本条数据保存到数据库中
     */
    public static void writeDataToDB(BaseReportBean bean, CommonBooleanCallback callback){
        if(bean !=null && bean instanceof HeartbeatBean)
            HeartbeatTable.writeToSqlite((HeartbeatBean) bean,callback);
        else
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + bean);
    }


    /**
     * 上报数据时，先从数据库中取出所有缓存的心跳数据，一次性上报到后台
     */
    public static void reportDataFromCache() {
        // An empty JSONArray arrives when the table query returns no cursor.
        HeartbeatTable.query(new CommonListCallback() {
            @Override
            public void onResult(JSONArray array) {
                Log.i(NPStringFog.decode(""),NPStringFog.decode("") + array.length());
                if(array == null || array.length() == 0){
                    return;
                }
                sendMutliData(array);
            }
        });
    }



    private static void sendMutliData(final JSONArray array) {
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + array.length());
        // The batch is the whole array serialized as one JSON text.
        String strData = array.toString();
        try {
            strData = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + strData);
        NetHelper.post(strData,true,new CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                Log.i(NPStringFog.decode(""),NPStringFog.decode("") + result);
                // A failed post leaves the rows cached for a later reportDataFromCache call.
                if(result)
                    HeartbeatTable.delete(array, new CommonBooleanCallback() {
                        @Override
                        public void onResult(boolean result) {
                            // A fully successful delete triggers another pass, which posts rows
                            // cached in the meantime. The loop ends when the query comes back
                            // empty or a delete count falls short.
                            if(result)
                                reportDataFromCache();
                            Log.i(NPStringFog.decode(""),NPStringFog.decode("") + result);
                        }
                    });
            }
        });
    }


    public interface CommonListCallback
    {
        public void onResult(JSONArray array);
    }

    public interface CommonBooleanCallback
    {
        public void onResult(boolean result);
    }


}
