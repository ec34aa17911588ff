package ciyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class Dialog {
 public static SharedPreferences SP;
 public static Activity act;
    public static void ShowDialog(Context context,Activity act){
	  new AlertDialog.Builder(context)   
        .setTitle("")   
        .setMessage("修改说明：游戏已解锁所有机甲，无限钻石金币\n张三QQ:123456789")   
        .setNeutralButton("", null)   
        .create()   
        .show();
        
    }
}
