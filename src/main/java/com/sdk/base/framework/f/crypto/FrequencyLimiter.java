/*
 * Applies a ten-minute request limit using a start time and a counter, both kept as longs in
 * Device storage. checkRateLimit opens or resets the window and decides whether a request may go
 * ahead, while recordRequest only advances the counter. The counter is changed only by
 * recordRequest and by a reset, so blocking depends on callers recording their requests.
 */
package com.sdk.base.framework.f.crypto;

import android.content.Context;

import com.sdk.base.framework.utils.storage.Device;

import obfuse.NPStringFog;

public final class FrequencyLimiter {

    // 是否允许
    private static boolean allowed = false;

    /**
     * 限制10分钟内的请求次数
     */
    public static boolean checkRateLimit(Context ctx){
        //先获取当前频控计数起始时间
        Long startTime = Device.getLong(ctx, NPStringFog.decode(""));
        long curTime = System.currentTimeMillis();
        String key;
        Long value;
        // On first use, only the window start is stored; the missing counter means the call is
        // allowed.
        if (startTime == null){
            //不存在，记录起始时间
            key = NPStringFog.decode("");
            value = curTime;
        } else {
            // 600000 ms is ten minutes. Once more time than that has passed, the window restarts
            // at the current time, and the counter is cleared below.
            if (curTime-startTime>600000L){//超过十分钟
                Device.putLong(ctx,NPStringFog.decode(""),curTime);
            } else {//未超过十分钟
                Long count = Device.getLong(ctx,NPStringFog.decode(""));
                // A missing counter inside the window falls through to the reset, so the call is
                // allowed.
                if (count != null){
                    //10分钟内超过30次则禁止请求
                    return count<=30;
                }
            }
            //计数清零
            key = NPStringFog.decode("");
            value = 0L;
        }
        Device.putLong(ctx,key,value);
        return true;
    }

    public static void recordRequest(Context ctx){
        Long count = Device.getLong(ctx,NPStringFog.decode(""));
        // A missing counter is created at 0, and each later call adds 1, so after three calls it
        // holds 2.
        if (count==null){
            //不存在，创建
            Device.putLong(ctx,NPStringFog.decode(""),0L);
        } else {
            //存在 每次进来，++
            Device.putLong(ctx,NPStringFog.decode(""),(count+1));
        }
    }
}
