/*
 * Sends game analytics events to MSLDSDK: currency changes, item changes, match results,
 * experience changes and custom events. Every method follows the same steps: it logs, fills a
 * HashMap with its fields under fixed names, and calls MSLDSDK.action with
 * UnityPlayer.currentActivity, an event name and a callback. Nothing is returned to the caller.
 * Failures reported to the callback are logged or ignored, and exceptions thrown while sending are
 * caught and logged, so a failed event never reaches the caller.
 */
package com.velbeza.unityledoudlog;

import android.util.Log;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.core.callback.MSLDCallback;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * 打点统计
 */
public class UnityLedouDLog {


    /**
     * 玩家货币流水
     * @param changeBefore //变化前货币
     * @param changeCount // 变化货币数
     * @param changeAfter //变化后货币
     * @param changeCountTag //变化货币数标签
     * @param SceneId  //场景Id
     * @param opType  //交易类型
     * @param reason //交易描述
     */
    public static void moneyflow(int changeBefore,int changeCount,int changeAfter,int changeCountTag,int SceneId,int opType,String reason){
        // The try covers both building the map and the SDK call, so an exception from either only
        // produces a log line.
        try {
            Log.i(NPStringFog.decode(""),"");
            // The map is an anonymous HashMap subclass filled in its instance initializer; the int
            // arguments are boxed to Integer and captured, which Java allows because they are
            // never reassigned.
            MSLDSDK.action(UnityPlayer.currentActivity,NPStringFog.decode(""), new HashMap() {{
                put(NPStringFog.decode(""), changeBefore);
                put(NPStringFog.decode(""), changeCount);
                put(NPStringFog.decode(""), changeAfter);
                put(NPStringFog.decode(""), changeCountTag);
                put(NPStringFog.decode(""), SceneId);
                put(NPStringFog.decode(""), opType);
                put(NPStringFog.decode(""), reason);

            }},new MSLDCallback() {
                @Override
                public void onFail(int code, String msg, Object data) {
                    // Failures reported by the SDK are only logged; the event is not retried.
                    Log.i(NPStringFog.decode(""),"");
                }

                @Override
                public void onSuccess(String msg, Object data) {
                }
            });
        }catch (Exception e){
            Log.i(NPStringFog.decode(""),"");
        }

    }


    /**
     * 玩家货币流水
     * @param changeCount  变化货币数
     * @param changeBefore  变化前货币
     * @param changeAfter  变化后货币
     * @param changeCountTag  变化货币数标签
     * @param changeBeforeTag  变化前货币标签
     * @param SceneId   场景Id
     * @param opType  交易类型
     * @param reason 交易描述
     */
    public static void moneyflow(int changeCount,int changeBefore,int changeAfter,int changeCountTag,int changeBeforeTag,int SceneId,int opType,String reason){

        // This overload takes an extra changeBeforeTag, and its first argument is changeCount, not
        // changeBefore. Java picks it by argument count, so callers must pass arguments in this
        // order.
        try {
            Log.i(NPStringFog.decode(""),"");
            MSLDSDK.action(UnityPlayer.currentActivity,NPStringFog.decode(""), new HashMap() {{
                put(NPStringFog.decode(""), changeCount);
                // Fields are put in a different order than the parameters, which does not matter
                // because a HashMap keeps no order.
                put(NPStringFog.decode(""), changeAfter);
                put(NPStringFog.decode(""), changeBefore);
                put(NPStringFog.decode(""), changeCountTag);
                put(NPStringFog.decode(""), changeBeforeTag);
                put(NPStringFog.decode(""), SceneId);
                put(NPStringFog.decode(""), opType);
                put(NPStringFog.decode(""), reason);

            }},new MSLDCallback() {
                @Override
                public void onFail(int code, String msg, Object data) {
                    Log.i(NPStringFog.decode(""),"");
                }

                @Override
                public void onSuccess(String msg, Object data) {

                }
            });
        }catch (Exception e){
            Log.i(NPStringFog.decode(""),"");
        }

    }


    /**
     * 玩家道具流水
     * @param changeCountAfter  //变化后道具数量
     * @param changeCountBefore  //变化前道具数量
     * @param changeCount  //增加道具数量
     * @param comeFrom  //来源
     * @param SceneId  //场景Id
     * @param opType  //交易类型
     */
    public static void itemflow(int changeCountAfter,int changeCountBefore,int changeCount,int comeFrom,int SceneId,int opType){

        // The first parameter is the count after the change, so a caller passing before-then-after
        // would swap the two fields in the event.
        try {
            Log.i(NPStringFog.decode(""),"");
            MSLDSDK.action(UnityPlayer.currentActivity,NPStringFog.decode(""), new HashMap() {{
                put(NPStringFog.decode(""), changeCount);
                put(NPStringFog.decode(""), comeFrom);
                put(NPStringFog.decode(""), changeCountBefore);
                put(NPStringFog.decode(""), SceneId);
                put(NPStringFog.decode(""), opType);
                put(NPStringFog.decode(""), changeCountAfter);


            }},new MSLDCallback() {
                @Override
                public void onFail(int code, String msg, Object data) {
                    Log.i(NPStringFog.decode(""),"");
                }

                @Override
                public void onSuccess(String msg, Object data) {

                }
            });
        }catch (Exception e){
            Log.i(NPStringFog.decode(""),"");
        }

    }


    /**
     * 玩家对局
     * @param gameTime  //消耗时间
     * @param scoreCount  //分数
     * @param streak  //连击数
     * @param SceneId  //场景Id
     * @param opType  //交易类型
     * @param gameResult  //游戏结果
     * @param level  //等级
     *
     */
    public static void roundflow(int gameTime,int scoreCount,int streak,int SceneId,int opType,int gameResult,int level){

        try {
            Log.i(NPStringFog.decode(""),"");
            // Seven int values are boxed into the map; gameResult and level are sent as plain
            // numbers whose meaning the caller sets.
            MSLDSDK.action(UnityPlayer.currentActivity,NPStringFog.decode(""), new HashMap() {{
                put(NPStringFog.decode(""), gameTime);
                put(NPStringFog.decode(""), scoreCount);
                put(NPStringFog.decode(""), streak);
                put(NPStringFog.decode(""), SceneId);
                put(NPStringFog.decode(""), opType);
                put(NPStringFog.decode(""), gameResult);
                put(NPStringFog.decode(""), level);

            }},new MSLDCallback() {
                @Override
                public void onFail(int code, String msg, Object data) {
                    Log.i(NPStringFog.decode(""),"");
                }

                @Override
                public void onSuccess(String msg, Object data) {

                }
            });
        }catch (Exception e){
            Log.i(NPStringFog.decode(""),"");
        }

    }

    /**
     * 玩家经验流水
     * @param level  //等级
     * @param exp  //经验
     * @param afterExp  //变化后经验
     * @param beforeExp  //变化前经验
     * @param comeFrom  //来源
     *
     */
    public static void playerExpFlow(int level,int exp,int afterExp,int beforeExp,int comeFrom){

        try {
            Log.i(NPStringFog.decode(""),"");
            MSLDSDK.action(UnityPlayer.currentActivity,NPStringFog.decode(""), new HashMap() {{
                put(NPStringFog.decode(""), level);
                put(NPStringFog.decode(""), exp);
                put(NPStringFog.decode(""), afterExp);
                put(NPStringFog.decode(""), beforeExp);
                put(NPStringFog.decode(""), comeFrom);

            }},new MSLDCallback() {
                // Unlike the currency, item and round events, failures of this event are not
                // logged, so they leave no trace.
                @Override
                public void onFail(int code, String msg, Object data) {

                }

                @Override
                public void onSuccess(String msg, Object data) {

                }
            });
        }catch (Exception e){
            Log.i(NPStringFog.decode(""),"");
        }

    }

    public static void customEventFlow(String category,String action,String label,String value){

        try {
            Log.i(NPStringFog.decode(""),"");
            // The only typed map in the class; the values are the caller's Strings, and a null
            // argument is stored as a null value because HashMap accepts nulls.
            MSLDSDK.action(UnityPlayer.currentActivity,NPStringFog.decode(""), new HashMap<String,Object>() {{
                put(NPStringFog.decode(""), category);
                put(NPStringFog.decode(""), action);
                put(NPStringFog.decode(""), label);
                put(NPStringFog.decode(""), value);

            }},new MSLDCallback() {
                // Both callbacks are empty, so the outcome of a custom event is never observed.
                @Override
                public void onFail(int code, String msg, Object data) {

                }

                @Override
                public void onSuccess(String msg, Object data) {

                }
            });
        }catch (Exception e){
            Log.i(NPStringFog.decode(""),"");
        }

    }
}
