package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import android.util.Base64;
import cn.com.chinatelecom.account.api.report.NetworkUtils;
import cn.com.chinatelecom.account.api.report.SharedPrefs;
import cn.com.chinatelecom.account.api.thread.BackgroundTask;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader extends BackgroundTask {
  
  private static final String placeholder = "";
  
  public static void applyMode(Context context, String mode) {
    int flag;
    if(mode.equals(NPStringFog.decode(""))) {
      flag = 0;
    } else if(mode.equals(NPStringFog.decode(""))) {
      flag = -2;
    } else if(mode.equals(NPStringFog.decode(""))) {
      flag = -1;
    } else {
      flag = 0;
    }
    
    saveFlag(context, flag);
  }
  
  public static void upload(Context context, List<String> logs) {
    int loadFlag = loadFlag(context);
    //special condition
    if(loadFlag == -2) { //disable uploading action
      return;
    }
    uploadAsync(context, logs, loadFlag);    
  }
  
  
  private static void saveFlag(Context context, int flag) {
    try {
      SharedPrefs.saveInt(context, NPStringFog.decode(""), flag);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  private static int loadFlag(Context context) {
    int flag = 0;
    try {
      flag = SharedPrefs.getInt(context, NPStringFog.decode(""), 0);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return flag;
  }
  

  private static void uploadAsync(final Context context,
      final List<String> logs, final int loadFlag) {
    //use work thread to upload event logs
    runInBackground(new Runnable() {
      @Override
      public void run() {
        try {
          Queue<String> queue = loadQueue(context, logs, loadFlag);
          if(!queue.isEmpty()) {
            String resp = buildPayload(context, queue);
            JSONObject json = null;
            int status = -1;
            try {
              if(!TextUtils.isEmpty(resp)) {
                json = new JSONObject(resp);
                status = json.getInt(NPStringFog.decode(""));
              }
            } catch(Exception e) {
              e.printStackTrace();
            }
            
            if(json != null && status == 0) {
              clearCache(context);
              queue.clear();
            } else {
              persistQueue(context, queue, loadFlag);
            }
          }
          
        } catch(Throwable e) {
          e.printStackTrace();
        }
      }
    });
  }
  
  
  private static String buildPayload(Context context, Queue<String> queue) {
    JSONArray result = new JSONArray();
    String payload = result.toString();
    
    if(!queue.isEmpty()) {
      for(String obj : queue) {
        try {
          JSONObject jsonObj = new JSONObject(obj);
          result.put(jsonObj);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    if(result.length() <= 0) {
      return NPStringFog.decode("");
    }
    
    String json = result.toString();
    if(!TextUtils.isEmpty(json)) {
      try {
        json = Helper.guulam(context, json);
        payload = URLEncoder.encode(json, NPStringFog.decode(""));
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    
    return postPayload(context, payload);
  }
  
  
  private static synchronized Queue<String> loadQueue(Context context, List<String> logs, int loadFlag) {
    Queue<String> queue = new ConcurrentLinkedQueue<>();
    String cached = FileCache.readCache(context);

    if(!TextUtils.isEmpty(cached)) {
      byte[] decode = Helper.dneulret(Base64.decode(cached, Base64.NO_WRAP));
      String json = new String(decode);
      try {
        JSONArray array = new JSONArray(json);
        int length = array.length();
        for(int i = 0;i < length;i++) {
          if(i > 10) {
            break;
          }
          JSONObject logItem = array.getJSONObject(i);
          if(logItem != null) {
            queue.add(logItem.toString());
          }
        }

        FileCache.writeCache(context, NPStringFog.decode(""));
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    
    if(loadFlag == -1) {
      for(String log : logs) {
        try {
          JSONObject json = new JSONObject(log);
          int flag = json.getInt(NPStringFog.decode(""));
          if(flag != 0) {
            queue.add(log);
          }
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    } else if(loadFlag == 0) {
      queue.addAll(logs);
    }
    
    while(queue.size() > 10) {
      queue.poll();
    }
    return queue;
  }
  
  

  private static void persistQueue(Context context, Queue<String> queue, int loadFlag) {
    String logs = NPStringFog.decode("");
    JSONArray array = new JSONArray();
    if(queue != null && !queue.isEmpty()) {
      int i = 0;
      for(String item : queue) {
        try {
          JSONObject jsonObj = new JSONObject(item);
          
          // skipped entries do not count towards the limit
          if(loadFlag == -1) {
            int flag = jsonObj.getInt(NPStringFog.decode(""));
            if(flag == 0) {
              continue;
            }
          }
          array.put(jsonObj);
        } catch (Exception e) {
          e.printStackTrace();
        }
        
        if(++i > 10) {
          break;
        }
      }
    }
    
    if(array.length() > 0) {    
      try {   
        logs = array.toString();
        logs = Helper.eneulret(logs);
      } catch (Exception e) {
        logs = null;
        e.printStackTrace();
      }
    }
    
    if(!TextUtils.isEmpty(logs)) {
      FileCache.writeCache(context, logs);
    }
  }
  
  private static String postPayload(Context context, String payload) {
    return HttpRequester
        .post(context, NetworkUtils.getOperatorName(), payload);
  }
  
  private static void clearCache(Context context) {
    FileCache.writeCache(context, NPStringFog.decode(""));
  }
}
