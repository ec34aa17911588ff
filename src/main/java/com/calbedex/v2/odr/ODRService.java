/*
 * Started service that receives report Intents from ODRAPI and passes them to a single
 * IReportHandler created in onCreate. onStartCommand treats an intent without extras as a restart
 * signal. When the type extra matches, it forwards the JSON payload and the download-success flag.
 * onDestroy asks the handler to stop, and binding is not supported.
 */
package com.calbedex.v2.odr;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.calbedex.v2.odr.impl.IReportHandler;

import obfuse.NPStringFog;

public class ODRService extends Service {
	
    private static final String TAG = "";
    /**
     * Created in onCreate, which runs before any onStartCommand, so onStartCommand uses it without
     * a null check.
     */
    private IReportHandler mReportHandler;
    
 
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, never bind to it.
        return null;
    }
 
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(NPStringFog.decode(""), "");
        
        initService();
    }

    private void initService() {
        Log.d(NPStringFog.decode(""), "");

        mReportHandler = new IReportHandler();
        mReportHandler.initialize(this);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the start mode chosen by the base class.
        int ret = super.onStartCommand(intent, flags, startId);
       
        // A null intent is skipped completely.
        if (null != intent){
            Bundle bundle = intent.getExtras();
            // The bare intent sent by ODRAPI.initialize lands here. Its type extra then reads as
            // null, so the submit branch below is not taken.
            if (null == bundle){
                Log.d(NPStringFog.decode(""), "");
                mReportHandler.OnRestart();
            }
            
            String type = intent.getStringExtra(NPStringFog.decode(""));
            boolean isReportDownLoadSuccess = intent.getBooleanExtra(NPStringFog.decode(""), false);
            // Intents whose type does not match are ignored.
            if (type != null && type.equals(NPStringFog.decode(""))) {
				//提交上报指令
            	mReportHandler.submitReportTask(this, intent.getStringExtra(NPStringFog.decode("")),isReportDownLoadSuccess);
			}
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(NPStringFog.decode(""), "");
        
        if (null != mReportHandler){
            // Catching here keeps an exception from the handler's stop from escaping onDestroy.
            try {
                mReportHandler.stop(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
    }
}
