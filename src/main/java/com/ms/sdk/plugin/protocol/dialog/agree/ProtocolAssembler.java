/*
 * Builds the two-step agreement dialog chain and receives its outcome. init creates a
 * ProtocolDialog and a ProtocolConfirmDialog, links them forward and back, gives both this
 * assembler, and starts the first one with a new NormalTask. Both dialogs share that one task, and
 * when either calls finish, the task's code decides what is saved and what is reported through the
 * one-time callback map.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.content.Context;

import com.ms.sdk.plugin.protocol.MsProtocolLogic;
import com.ms.sdk.plugin.protocol.dialog.base.BaseAssembler;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;
import com.ms.sdk.plugin.protocol.dialog.helper.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * 大框拼装器
 * 流程控制
 */
public class ProtocolAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "";

    /**
     * Comes from the constructor and is used by init to build both dialogs, so init only works on
     * a constructed instance.
     */
    private Context context;

    @Override

    public void init() {
        NormalTask task;
        task = new NormalTask();
        ProtocolDialog protocolDialog = new ProtocolDialog(context);//构建dialog
        ProtocolConfirmDialog protocolConfirmDialog = new ProtocolConfirmDialog(context);
        protocolDialog.setNextDialog(protocolConfirmDialog);//拼装
        protocolConfirmDialog.setLastDialog(protocolDialog);//拼装

        protocolDialog.setAssembler(this);//给dialog安装检票机
        protocolConfirmDialog.setAssembler(this);//给dialog安装检票机

        protocolDialog.beginTask(task);//开始任务
    }

    public ProtocolAssembler(Context context) {
        this.context = context;
    }

    /**
     * 检票机收到任务
     * @param task 任务
     */
    @Override
    public void finish(NormalTask task) {
        // Code 0 reports result -2. Code 12, which both dialogs' agree buttons set, first saves
        // status entries under keys "1", "2" and "3" and then reports 1. Any other code reports
        // nothing and saves nothing.
        if (task.getCode()==0){
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-2, NPStringFog.decode(""),null));
        }else{
            if (task.getCode()==12){
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put(String.valueOf(1),NPStringFog.decode(""));
                hashMap.put(String.valueOf(2),NPStringFog.decode(""));
                hashMap.put(String.valueOf(3),NPStringFog.decode(""));
                MsProtocolLogic.get().saveProtocolStatus(hashMap);
                OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(1,NPStringFog.decode(""),null));
            }
        }
    }
}
