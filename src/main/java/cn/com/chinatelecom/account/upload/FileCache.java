package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import obfuse.NPStringFog;

public class FileCache {
  
  public static String readCache(Context context) {
    File cache = findCacheFile(context);
    StringBuilder sb = new StringBuilder();
    if(cache != null && cache.exists()) {
      InputStreamReader isr = null;
      BufferedReader  br = null;
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(cache);
        isr = new InputStreamReader(fis);
        br = new BufferedReader(isr);
        String line;
        while((line = br.readLine()) != null){
          sb.append(line);
        }
        
      } catch(Throwable t) {
        t.printStackTrace();
      } finally {
        if(br != null) {
          try {
            br.close();
          } catch(Exception e) {
            e.printStackTrace();
          }
        }
        
        if(isr != null) {
          try {
            isr.close();
          } catch(Exception e) {
            e.printStackTrace();
          }
        }
        
        if(fis != null) {
          try {
            fis.close();
          } catch(Exception e) {
            e.printStackTrace();
          }
        }
      }
      return sb.toString();
    }
    return NPStringFog.decode("");
  }
  
  
  public static void writeCache(Context context, String eventLogs) {
    File cache = findCacheFile(context);
    if(cache != null && cache.exists()) {
      writeFile(cache, eventLogs);
    } else {
      //create cache file
      File newFile = createCacheFile(context);
      writeFile(newFile, eventLogs);
    }
  }
  
  
  private static void writeFile(File file, String logs) {
    if(file != null && file.exists()) {
      FileWriter fw = null;
      BufferedWriter bufferedWriter = null;
      try {
        fw = new FileWriter(file, false);
        bufferedWriter = new BufferedWriter(fw);        
        bufferedWriter.write(TextUtils.isEmpty(logs) ? NPStringFog.decode("") : logs);
        bufferedWriter.flush();
      } catch(Exception e) {
        e.printStackTrace();
      } finally {
        if(bufferedWriter != null) {
          try {
            bufferedWriter.close();
          } catch(Exception e) {
            e.printStackTrace();
          }
        }
        
        if(fw != null) {
          try {
            fw.close();
          } catch(Exception e) {
            e.printStackTrace();
          }
        }
      }
    } 
    
  }
  
  
  private static File createCacheFile(Context context) {
    File result = null;
    if(context != null) {
      try {
        String path = context.getFilesDir() + NPStringFog.decode("");
        File subFolder = new File(path);
        if(!subFolder.exists()) {
          subFolder.mkdirs();
        }
          
        File file = new File(subFolder, NPStringFog.decode(""));
        if(file.exists()) {
          file.delete();
        }

        file.createNewFile();
        result = file;
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }
  
  private static File findCacheFile(Context context) {
    File result = null;
    if(context != null) {
      try {
        String path = context.getFilesDir() + NPStringFog.decode("");
        File subFolder = new File(path);
        if(!subFolder.exists()) {
          return result;
        }
          
        File file = new File(subFolder, NPStringFog.decode(""));
        if(!file.exists()) {
          return result;
        }

        result = file;
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }
  
}
