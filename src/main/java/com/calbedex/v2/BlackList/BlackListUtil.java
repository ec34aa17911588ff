/*
 * Loads the filter config for the app key and checks events against it. getInstance with a context
 * must run first, because the context is kept only when the singleton is created. getConfig then
 * starts a background thread. The thread takes the JSON from SharedPreferences, or from an HTTP
 * GET when that is empty and expired, and saves it with a timestamp. It picks the entry matching
 * appKey into currentConfig. The static isRejected reads currentConfig through the singleton and
 * returns false until that thread has stored a match.
 */
package com.calbedex.v2.BlackList;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class BlackListUtil {

	/**
	 * The one shared instance; whichever getInstance call runs first decides its context and key.
	 */
	private static BlackListUtil single = null;

	private Context context = null;
	public String appKey;
	private BlackListItem currentConfig;

	private BlackListUtil() {
	}

	/**
	 * Context and key are stored only on first creation; later calls with other values get the
	 * existing instance unchanged.
	 */
	public static synchronized BlackListUtil getInstance(Context mcontext,
			String AppKey) {
		if (single == null) {
			// 线程锁，防止多个线程读线程不安全
			single = new BlackListUtil();
			single.context = mcontext;
			single.appKey = AppKey;
		}
		return single;
	}

	/**
	 * Used by isRejected; if it runs before the public overload, the instance is left with a null
	 * context and a fixed key.
	 */
	private static synchronized BlackListUtil getInstance() {
		if (single == null) {
			single = new BlackListUtil();
			single.appKey = NPStringFog.decode("");
		}
		return single;

	}

	public void getConfig() {
		
		
		// A null key is replaced before the thread reads it, so the comparison below is always
		// against a string.
		appKey=appKey==null?NPStringFog.decode(""):appKey;
		 new Thread(new Runnable() {
			 @Override
			    public void run() {
				 try {
					       String config="";
					        config = getConfigFromCache();
				       
					       // The network is used only when the cache gave nothing and the saved
					       // timestamp is over 12 hours old; otherwise the cached text is parsed
					       // as it is.
					       if(config.length() == 0 && isOut12Hour()){
					    	    Log.i(NPStringFog.decode(""), "");
						        config = sendGet();
						        saveConfigToCache(config);
					       }else{
					    	   Log.i(NPStringFog.decode(""), "");
					       }
					    	
					       
					        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + config);
							// Text that does not parse, including an empty result, throws here and
							// is caught, leaving currentConfig as it was.
							JSONObject object = new JSONObject(config);
							JSONArray apps = object.getJSONArray(NPStringFog.decode(""));
							for(int i=0;i<apps.length();i++){
								JSONObject item =(JSONObject) apps.get(i);
								BlackListItem blackListItem = BlackListItem.creatItem(item);
								// The first entry whose key matches wins and ends the thread; with
								// no match currentConfig keeps its previous value.
								if(blackListItem.gameappkey.equals(appKey)){
									currentConfig = BlackListItem.creatItem(item);
									return;
								}
							}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
			    }
			}).start();
	}
	
	/**
	 * Returns the stored text only while it is under 12 hours old; older data yields the fallback
	 * string instead.
	 */
	public String getConfigFromCache(){
		SharedPreferences preference = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
		String config = preference.getString(NPStringFog.decode(""), "");
		if(isOut12Hour()){
			return NPStringFog.decode("");
		}
		return config;
	}
	
	public void saveConfigToCache(String config){
		try {
			// Stored in seconds, the same unit isOut12Hour compares in.
			long currentime = System.currentTimeMillis()/1000;
			SharedPreferences preference = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();
			editor.putString(NPStringFog.decode(""), config);
			editor.putLong(NPStringFog.decode(""), currentime);
			// getConfig calls this from its background thread, so the blocking commit does not
			// stall the caller.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//获取黑名单时间是否超过12小时
	public boolean isOut12Hour(){
		SharedPreferences preference = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
		// The default of 0 makes a config that was never saved count as expired. Example: saved at
		// 1000 s and now 44300 s gives 43300, above 43200 (12 h), so true; now 44100 gives 43100,
		// so false.
		long bl_saveTime = preference.getLong(NPStringFog.decode(""), 0l);
		long currentime = System.currentTimeMillis()/1000;
		long time = currentime-bl_saveTime;
		if(time > 60*60*12){
			return true;
		}else{
		return false;
		}
	}

	public String sendGet() {
		String url = NPStringFog.decode("");
		String result = "";
		BufferedReader in = null;
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection connection = realUrl.openConnection();
			// 设置通用的请求属性
			connection.setRequestProperty(NPStringFog.decode(""), "");

			// 建立实际的连接
			connection.connect();
			// 获取所有响应头字段
			Map<String, List<String>> map = connection.getHeaderFields();
			// 遍历所有的响应头字段
			for (String key : map.keySet()) {
				// Every response header is printed to standard output.
				System.out.println(key + NPStringFog.decode("") + map.get(key));
			}
			// 定义 BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// Lines are joined without separators, which JSON tolerates because it allows no
				// raw newline inside a string.
				result += line;
			}
		} catch (Exception e) {
			// On any failure the method still returns what was read so far, possibly nothing.
			System.out.println(NPStringFog.decode("") + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}

	public static boolean isRejected(HashMap events){   //sdk外部调用  判断是否命中黑名单
		boolean value = false;
		// With no event map or no loaded config, nothing is blocked.
		if (events == null || getInstance().currentConfig == null) {
			return value;
		}
		try {
			String loggertype = (String) events.get(NPStringFog.decode(""));
			Log.i(NPStringFog.decode(""),NPStringFog.decode("") +loggertype);
			JSONArray logType_value = getInstance().currentConfig.logtype_filter;
			JSONArray costom_value = getInstance().currentConfig.customevent_filter;
			String eventName = NPStringFog.decode("");
			if (events.containsKey("")) {
				eventName = (String) events.get(NPStringFog.decode(""));
			}
			// Two specific log types count as custom events and are matched by event name; every
			// other type is matched against the log-type list.
			if (loggertype.equals(NPStringFog.decode("")) || loggertype.equals(NPStringFog.decode(""))) {//判断自定义事件
				for (int i = 0; i < costom_value.length(); i++) {
					if(((String) costom_value.get(i)).equals(eventName)){
						//拦截自定义事件
						Log.i(NPStringFog.decode(""),NPStringFog.decode("") +eventName);
						return true;
					}
				}
			}else{
				for (int i = 0; i < logType_value.length(); i++) {
				 if(((String) logType_value.get(i)).equals(loggertype)){
					 //拦截事件类型
					 Log.i(NPStringFog.decode(""),NPStringFog.decode("") +loggertype);
					 return true;
				 }
			 }
			}
		} catch (Exception e) {
			// Any exception, such as a missing log type or a non-string filter entry, falls
			// through to false.
			e.printStackTrace();
		}
		return false;
	}
	
	//测试使用
	public static BlackListItem getTestItem(){
		// Builds a fixed item with one custom event and two log types; nothing here assigns it to
		// currentConfig.
		BlackListItem blackListItem = new BlackListItem();
		blackListItem.gameappkey=NPStringFog.decode("");
		JSONArray customevent_filter= new JSONArray();
		customevent_filter.put(NPStringFog.decode(""));
		blackListItem.customevent_filter = customevent_filter;
		JSONArray logtype_filter= new JSONArray();
		logtype_filter.put(NPStringFog.decode(""));
		logtype_filter.put(NPStringFog.decode(""));
		blackListItem.logtype_filter = logtype_filter;
		return blackListItem;
	}
}
