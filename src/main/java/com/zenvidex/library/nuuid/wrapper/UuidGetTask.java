/*
 * Defers an id lookup to a Runnable: the constructor only stores its arguments, and run hands
 * them, with the builder's game id, to UuidWrapper.getNudid.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;
import android.util.Log;

import com.zenvidex.library.nuuid.UuidCallback;

import obfuse.NPStringFog;

public class UuidGetTask implements Runnable {

    private final String TAG = UuidGetTask.class.getSimpleName();

    private Context mContext;
    private UuidBuilder mBuilder;
    private UuidCallback mCallBack;
    private ITaskState iTaskState;

    public UuidGetTask(Context context, UuidBuilder builder, UuidCallback callback, ITaskState taskState){
        mContext = context;
        mBuilder = builder;
        mCallBack = callback;
        this.iTaskState = taskState;
    }

    @Override
    public void run() {
        Log.i(TAG, NPStringFog.decode(""));
        // The builder's mGameId serves as the channel id, so an empty value falls back to
        // getNudid's default channel name.
        UuidWrapper.getNudid(mContext, mBuilder.mGameId, mCallBack, iTaskState);
    }

}
