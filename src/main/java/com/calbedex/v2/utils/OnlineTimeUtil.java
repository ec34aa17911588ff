/*
 * Tracks how long the app stays in the foreground and reports it as periodic heartbeats. onCreate
 * hooks activity lifecycle callbacks so that the first started activity calls startSession and the
 * last stopped one calls finishSession. init must run first, since both methods return early until
 * isInitSuccess is set. Each heartbeat is built from the shared session bean, written to a local
 * SQLite cache, uploaded on a single-thread executor and deleted from the cache only on an OK
 * response, and init re-sends rows left from earlier runs. A server config, fetched on its own
 * thread and RSA-decrypted, can change the interval or stop reporting, and it is cached in
 * SharedPreferences.
 */
package com.calbedex.v2.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.error.isEmptyHandler;
import com.calbedex.v2.handler.AssembleHandler;
import com.calbedex.v2.handler.InitParamHandler;
import com.calbedex.v2.model.OnlineTimeConfigBean;
import com.calbedex.v2.model.OnlineTimeSessionBean;
import com.calbedex.v2.model.UserParamBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class OnlineTimeUtil {

    private  static String TAG = "";
    private static String PREFERENCES_SESSION = "" ;
    private static String PREFERENCES_SESSION_KEY = "";

    /**
     * Single worker thread, so uploads and their cache inserts and deletes run one at a time in
     * submission order.
     */
    private ExecutorService executorService ;
    /**
     * Created anew by each startSession that passes its checks, and shut down by finishSession; it
     * drives the periodic heartbeat ticks.
     */
    private  ScheduledExecutorService service ;
    /**
     * Null between finishSession and the next startSession, which is how both methods tell whether
     * a session is running.
     */
    private OnlineTimeSessionBean sessionBean;
    private  OnlineTimeConfigBean onlineTimeConfigBean ;
    private boolean isInitSuccess ;//初始化是否成功
    private OnlineTimeSqliteUtil sqlUtil ;
    private SharedPreferences mUserPreferences; //本地存储参数
    /**
     * Number of started but not yet stopped activities; the 0 to 1 and 1 to 0 transitions mark the
     * app entering the foreground and the background.
     */
    private int mActivityCount = 0 ;

    public  static OnlineTimeUtil singleInstance  ;



    /**
     * Lazily creates the shared instance on first call; the constructor is public, so other
     * instances can still be made directly.
     */
    public static OnlineTimeUtil getInstance(){
        if (singleInstance ==null){
            singleInstance = new OnlineTimeUtil();
        }
        return singleInstance ;
    }

    public OnlineTimeUtil(){
        executorService = Executors.newSingleThreadExecutor() ;
    }


    /**
     * Sets up the cache database and preferences, starts the config fetch on a separate thread,
     * then re-sends cached heartbeats on the calling thread before marking init done. Because the
     * fetch runs concurrently, the server config may arrive before or after a session starts.
     */
    public void init(final Context context){
        sqlUtil = new OnlineTimeSqliteUtil(context) ;

        mUserPreferences = context.getSharedPreferences(PREFERENCES_SESSION, 0);
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                getHeartbeatConfig(context) ;
            }};
        Thread thread = new Thread(runnable);
        thread.start();


        reportCacheData(context); //提交缓存数据

        // Set even when the config fetch or the cache resend fails; startSession and finishSession
        // check only this flag.
        isInitSuccess = true ;
    }

    /**
     * 提交缓存数据
     */
    private void reportCacheData( Context context){
        // sqlUtil is created by init, so this guards only against calls made before init.
        if (sqlUtil == null){
            return ;
        }

        try {
            // Each cached row holds the request body exactly as it was stored by heartport, so it
            // is re-sent unchanged.
            ArrayList<OnlineTimeSessionBean.CacheDataBean> cacheDataBeans = sqlUtil.getLocalValidData() ;
            LogUtil.d(TAG, NPStringFog.decode("") +cacheDataBeans.size()) ;
            for (OnlineTimeSessionBean.CacheDataBean cacheDataBean : cacheDataBeans) {
                if(HttpClientRequest.heartbeatReportRequestData(context, NPStringFog.decode(""),cacheDataBean.data).responseState == HttpClientRequest.ResponseWrapper.OK){
                    LogUtil.i(TAG,NPStringFog.decode("") + cacheDataBean.duration) ;
                    // Rows are keyed by session id plus duration, so a success removes only that
                    // heartbeat; failed rows stay cached for the next init.
                    deletReportData(cacheDataBean.sessionId,cacheDataBean.duration);
                }else {
                    LogUtil.i(TAG,NPStringFog.decode("") +cacheDataBean.duration) ;
                }

            }

        }catch (Exception e){
            // Any exception ends the whole resend loop, and rows not yet reached remain cached.
            e.printStackTrace();
        }

    }



    public void startSession(final Context context){
        LogUtil.d(TAG,NPStringFog.decode(""));

        UserParamBean userParam = InitParamHandler.getUserParamBean() ;
        // Requires init and a user param with a non-empty vUsersid; otherwise it only logs the
        // reason and returns.
        if (!isInitSuccess || userParam ==null ||  TextUtils.isEmpty(userParam.getvUsersid())){
            LogUtil.d(TAG,NPStringFog.decode("") +isInitSuccess) ;
            if (userParam == null)  LogUtil.d(TAG,NPStringFog.decode(""));

            if (userParam !=null && TextUtils.isEmpty(userParam.getvUsersid())) LogUtil.d(TAG,NPStringFog.decode(""));
            return ;
        }

        // Closing a running session sends its final heartbeat and clears sessionBean, so the check
        // below always builds a fresh bean.
        if(sessionBean !=null){
            //Auto finish
            finishSession(context);
        }

        if (sessionBean == null){
            sessionBean = new OnlineTimeSessionBean(context) ;
        }
        // When the session is marked stopped, no scheduler is created and no heartbeats are sent.
        if (sessionBean.isStop ){
            LogUtil.d(TAG,NPStringFog.decode(""));
            return ;
        }
        service = Executors.newScheduledThreadPool( 2 );
        //每隔interval秒执行一次
        Runnable runnable = new Runnable() {
            public void run() {
                // task to run
                sessionBean.updateHeartbeatInfo() ;
                heartport(context, sessionBean);
            }
        };
        // The first tick fires immediately, then every getIntervalTime() seconds; for example, an
        // interval of 60 gives ticks at 0, 60 and 120 s. The interval is read once here, so a
        // later setIntervalTime takes effect only on the next startSession.
        service .scheduleAtFixedRate(runnable, 0, sessionBean.getIntervalTime(), TimeUnit.SECONDS);
    }



    /**
     * The request body is stored in SQLite before upload and removed only after an OK response, so
     * a failed upload is retried by reportCacheData on the next init.
     */
    private  void heartport(final Context contextc, final  OnlineTimeSessionBean bean){
        if(bean == null){
            return ;
        }

        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                LinkedHashMap<String,Object> map = AssembleHandler.getHeartBeatReportMap(bean) ;
                // A null result from the emptiness check means the map lacks required session
                // data, and nothing is cached or sent.
                if (isEmptyHandler.heartbeatSessionIsEmpty(map) == null){
                    Log.d(TAG,NPStringFog.decode(""));
                    return ;
                }

                ArrayList<LinkedHashMap<String,Object>> list = new ArrayList<LinkedHashMap<String,Object>> ();
                list.add(map) ;
                String responseStr = HttpClientRequest.getRequestData(list,NPStringFog.decode("")).toString() ;
                // sessionId and duration are read once and reused for both the insert and the
                // delete, so both calls address the same cache row; the duration is cast to int.
                String sessionId = bean.sessionId ;
                int durationSec = (int) bean.bootTimeLong ;

                //存入到数据库
                writeReportDataToSql(sessionId,durationSec,responseStr) ;//数据库中存储

                if (HttpClientRequest.heartbeatReportRequestData(contextc, NPStringFog.decode(""),responseStr).responseState == HttpClientRequest.ResponseWrapper.OK){//Upload Success
                    LogUtil.i(TAG,NPStringFog.decode("") + bean.bootTimeLong) ;
                    //Delete:session and duration
                    deletReportData(sessionId,durationSec);
                }else {
                    LogUtil.i(TAG,NPStringFog.decode("") + bean.bootTimeLong) ;
                }
            }
        });
    }

    private void writeReportDataToSql(String sessionId, int durationSec, String contentJson){
        if (sqlUtil != null){
            sqlUtil.insertData(sessionId,durationSec, contentJson);
        }
    }

    private  void deletReportData(String sessionId, int durationSec){
        if (sqlUtil != null){
            sqlUtil.delete(sessionId,durationSec);
        }
    }


    /**
     * Stops the scheduler, sends one last heartbeat unless reporting is stopped, and clears
     * sessionBean so that a second call returns early.
     */
    public void finishSession(Context context){
        LogUtil.d(TAG,NPStringFog.decode("") );
        if (!isInitSuccess  || sessionBean ==null){
            return ;
        }

        // shutdown stops further periodic runs but lets a tick that is already running finish.
        service.shutdown();
        if (!sessionBean.isStop ){
            sessionBean.finishHeartbeat();
            // The final report is queued on executorService after finishHeartbeat, so it goes out
            // behind any pending tick uploads.
            heartport(context,sessionBean);
        }
        sessionBean = null ;
    }

    /**
     * Get Heart Beat Interval Config
     */
    private void getHeartbeatConfig(final Context context){
        // Blocking HTTP request on the thread started by init; any failure is logged and leaves
        // the previously cached config untouched.
        String heartbeatConfigUrl = SDKConfig.getHeartbeatConfigUrl(context) ;
        String result = NPStringFog.decode("");
        BufferedReader in = null;
        try{
            // 根据地址创建URL对象
            URL url = new URL(heartbeatConfigUrl);
            // 根据URL对象打开链接
            URLConnection urlConnection = url.openConnection();
            // 设置请求的头
            urlConnection.setRequestProperty(NPStringFog.decode(""),"");
            // 建立与服务器的连接，并未发送数据
            urlConnection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = urlConnection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.out.println(key + NPStringFog.decode("") + map.get(key));
            }
            in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line;
            while((line = in.readLine()) != null){
                // Lines are joined without newlines before the result is Base64-decoded by
                // RSAUtil.decrypt.
                result += line ;// Add the content
            }
        }catch (Exception e) {
            LogUtil.e(NPStringFog.decode(""),NPStringFog.decode("")+e.getMessage());
        }finally{
            try{
                if (in != null) in.close();
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
        // An empty body ends here, so sessionBean and the stored config stay as they were.
        if (TextUtils.isEmpty(result))  return;
        if(result !=null){
            // Only the current game's entry of the decrypted config is applied.
            onlineTimeConfigBean = OnlineTimeConfigBean.jsonToOnlineTimeConfigBean(RSAUtil.decrypt(result));
            updateHeartbeatConfigByServerConfig(context,onlineTimeConfigBean.getCurrentGameConfig());

        }
    }

    /**
     * update
     */
    private void updateHeartbeatConfigByServerConfig(Context context,OnlineTimeConfigBean.NormalBean onlineTimeConfigBean){
        // Applies the server values to a running session and finishes it at once when the config
        // says stop. With no running session, only the cached copy is updated.
        if (sessionBean !=null){
            sessionBean.isStop = onlineTimeConfigBean.isStop ;
            sessionBean.setIntervalTime(onlineTimeConfigBean.getIntervalTime());
            if (sessionBean.isStop) finishSession(context);//终止上传。自动关闭
        }
        //Local cache
        SharedPreferences.Editor editor = mUserPreferences.edit();
        // commit writes synchronously, so the stored config is on disk before this method returns.
        editor.putString(PREFERENCES_SESSION_KEY, onlineTimeConfigBean.toJsonString());
        editor.commit();
    }

    /**
     * Reads the config saved by updateHeartbeatConfigByServerConfig; if nothing is stored or
     * parsing fails, configObject stays null and the NormalBean is built from null.
     */
    public OnlineTimeConfigBean.NormalBean getLocalConfig(Context context){
        JSONObject configObject = null ;
        try {
            String configJsonStr = "";
            configJsonStr= mUserPreferences.getString(PREFERENCES_SESSION_KEY,NPStringFog.decode(""));
            configObject = new JSONObject(configJsonStr) ;
        }catch (Exception e){
            e.printStackTrace();
        }

        OnlineTimeConfigBean.NormalBean normalBean = new OnlineTimeConfigBean.NormalBean(configObject) ;
        return normalBean ;
    }


    /**
     * Application Life cycle observer
     */
    public void onCreate(Application application) {
        // Counting started activities keeps the session running while moving between activities,
        // because the next activity starts before the previous one stops.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
                if (mActivityCount == 1) {
                    LogUtil.d(TAG,NPStringFog.decode("")) ;
                    startSession(activity) ;
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                if (mActivityCount == 0) {
                    LogUtil.d(TAG,NPStringFog.decode("") );
                    finishSession(activity) ;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


}
