/*
 * Holds a single shared table from host string to OkHttpClient, seeded with one plain default
 * client. addSdkClient asks OkHttpClientFactory for a per-host client and stores it, and getClient
 * returns the stored client for a host or the default when nothing is stored.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy;

import android.content.Context;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.clients.OkHttpClientFactory;
import okhttp3.OkHttpClient;

import java.util.HashMap;

import obfuse.NPStringFog;

public class OkHttpClientManager {
    private static OkHttpClientManager manager;
    private HashMap<String,OkHttpClient> mClientMap = new HashMap<>();
    private OkHttpClient mDefaultClient;

    public static OkHttpClientManager getInstance(){
        // Locking on the class lets only one first caller create the instance.
        synchronized (OkHttpClientManager.class) {
            if(manager == null)
                manager= new OkHttpClientManager();
        }
        return manager;
    }

    private OkHttpClientManager(){
        mDefaultClient = new OkHttpClient();
        mClientMap.put(NPStringFog.decode(""),mDefaultClient);
    }

    protected void addSdkClient(Context context,String[] hostList){
        if(hostList != null && hostList.length > 0){
            for(String h:hostList){
                OkHttpClient c = OkHttpClientFactory.createClient(context,h);
                // A null from the factory still registers the host, mapped to the default client.
                if(c != null){
                    mClientMap.put(h,c);
                }else{
                    mClientMap.put(h,mDefaultClient);
                }
            }
        }
    }

    protected OkHttpClient getClient(String host){
        if(mClientMap.get(host) != null){
            return mClientMap.get(host);
        }
        return mDefaultClient;
    }
}
