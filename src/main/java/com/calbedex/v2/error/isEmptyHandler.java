/*
 * Validates event records held as LinkedHashMaps before they are reported. Each of four checkers
 * reads a fixed set of fields, tests them in order with isEmpty, and on the first empty one logs a
 * message naming it and returns null. When every field passes it returns the same map unchanged,
 * so a null result means the record failed. The device-start check needs six fields, login eight,
 * logout those eight plus an online time, and the heartbeat check four session fields.
 */
package com.calbedex.v2.error;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;

import obfuse.NPStringFog;

/**
 * The class holds only static methods and keeps no state, so the checks need no setup and each
 * call depends only on its argument.
 */
public class isEmptyHandler {
    public static final String TAG = "Dsv2Trackstat";

//    判空struct dataAudit（设备启动&登录&登出）  isEmpty判空
   public static LinkedHashMap<String, Object> DeviceStartIsEmpty(LinkedHashMap<String, Object> dataAuditdata_map){
       Object ts1=dataAuditdata_map.get(NPStringFog.decode(""));
       Object vGameAppkey=dataAuditdata_map.get(NPStringFog.decode(""));
       Object PlatID=dataAuditdata_map.get(NPStringFog.decode(""));
       Object ClientVersion=dataAuditdata_map.get(NPStringFog.decode(""));
       Object ChannelID=dataAuditdata_map.get(NPStringFog.decode(""));
       Object DeviceId=dataAuditdata_map.get(NPStringFog.decode(""));
       // An absent key and a key mapped to null both yield null from get, so they fail alike.
       if (isEmpty(ts1)) {
//            空   不处理逻辑
           Log.d(NPStringFog.decode(""), "dtEventTime of DeviceStart is null");
           return null;
       }
       if (isEmpty(vGameAppkey)) {
           Log.d(NPStringFog.decode(""), "vGameAppkey of DeviceStart is null");
           return null;
       }
       if (isEmpty(PlatID)) {
           Log.d(NPStringFog.decode(""), "PlatID of DeviceStart is null");
           return null;
       }
       if (isEmpty(ClientVersion)) {
           Log.d(NPStringFog.decode(""), "ClientVersion of DeviceStart is null");
           return null;
       }
       if (isEmpty(ChannelID)) {
           Log.d(NPStringFog.decode(""), "ChannelID of DeviceStart is null");
           return null;
       }
       if(isEmpty(DeviceId)){
           Log.d(NPStringFog.decode(""), "DeviceId of DeviceStart is null");
           return null;
       }
       // On success the caller gets back the very map it passed in, so later changes through
       // either reference are shared.
       return dataAuditdata_map;
   }

   /**
    * Same pattern as the device-start check, with a game id and a user id also required, tested
    * second and fifth.
    */
   public static LinkedHashMap<String, Object> PlayerLoginIsEmpty(LinkedHashMap<String, Object> dataAuditdata_map){
       Object ts1=dataAuditdata_map.get(NPStringFog.decode(""));
       Object vGameId=dataAuditdata_map.get(NPStringFog.decode(""));
       Object vGameAppkey=dataAuditdata_map.get(NPStringFog.decode(""));
       Object PlatID=dataAuditdata_map.get(NPStringFog.decode(""));
       Object vUsersid=dataAuditdata_map.get(NPStringFog.decode(""));
       Object ClientVersion=dataAuditdata_map.get(NPStringFog.decode(""));
       Object ChannelID=dataAuditdata_map.get(NPStringFog.decode(""));
       Object DeviceId=dataAuditdata_map.get(NPStringFog.decode(""));
       if (isEmpty(ts1)) {
//            空   不处理逻辑
           Log.d(NPStringFog.decode(""), "dtEventTime of PlayerLogin is null");
           return null;
       }
       if (isEmpty(vGameId)) {
           Log.d(NPStringFog.decode(""), "vGameId of PlayerLogin is null");
           return null;
       }
       if (isEmpty(vGameAppkey)) {
           Log.d(NPStringFog.decode(""), "vGameAppkey of PlayerLogin is null");
           return null;
       }
       if (isEmpty(PlatID)) {
           Log.d(NPStringFog.decode(""), "PlatID of PlayerLogin is null");
           return null;
       }
       if (isEmpty(vUsersid)) {
           Log.d(NPStringFog.decode(""), "vUsersid of PlayerLogin is null");
           return null;
       }
       if (isEmpty(ClientVersion)) {
           Log.d(NPStringFog.decode(""), "ClientVersion of PlayerLogin is null");
           return null;
       }
       if (isEmpty(ChannelID)) {
           Log.d(NPStringFog.decode(""), "ChannelID of PlayerLogin is null");
           return null;
       }
       if(isEmpty(DeviceId)){
           Log.d(NPStringFog.decode(""), "DeviceId of PlayerLogin is null");
           return null;
       }
       return dataAuditdata_map;
   }

    /**
     * Adds OnlineTime as the ninth and last check; because isEmpty treats any non-String, non-List
     * value as present, a numeric OnlineTime passes even when it is zero.
     */
    public static LinkedHashMap<String, Object> PlayerLogoutIsEmpty(LinkedHashMap<String, Object> dataAuditdata_map){
        Object ts1=dataAuditdata_map.get(NPStringFog.decode(""));
        Object vGameId=dataAuditdata_map.get(NPStringFog.decode(""));
        Object vGameAppkey=dataAuditdata_map.get(NPStringFog.decode(""));
        Object PlatID=dataAuditdata_map.get(NPStringFog.decode(""));
        Object vUsersid=dataAuditdata_map.get(NPStringFog.decode(""));
        Object ClientVersion=dataAuditdata_map.get(NPStringFog.decode(""));
        Object ChannelID=dataAuditdata_map.get(NPStringFog.decode(""));
        Object DeviceId=dataAuditdata_map.get(NPStringFog.decode(""));
        Object OnlineTime=dataAuditdata_map.get(NPStringFog.decode(""));
        if (isEmpty(ts1)) {
//            空   不处理逻辑
            Log.d(NPStringFog.decode(""), "dtEventTime of PlayerLogout is null");
            return null;
        }
        if (isEmpty(vGameId)) {
            Log.d(NPStringFog.decode(""), "vGameId of PlayerLogout is null");
            return null;
        }
        if (isEmpty(vGameAppkey)) {
            Log.d(NPStringFog.decode(""), "vGameAppkey of PlayerLogout is null");
            return null;
        }
        if (isEmpty(PlatID)) {
            Log.d(NPStringFog.decode(""), "PlatID of PlayerLogout is null");
            return null;
        }
        if (isEmpty(vUsersid)) {
            Log.d(NPStringFog.decode(""), "vUsersid of PlayerLogout is null");
            return null;
        }
        if (isEmpty(ClientVersion)) {
            Log.d(NPStringFog.decode(""), "ClientVersion of PlayerLogout is null");
            return null;
        }
        if (isEmpty(ChannelID)) {
            Log.d(NPStringFog.decode(""), "ChannelID of PlayerLogout is null");
            return null;
        }
        if(isEmpty(DeviceId)){
            Log.d(NPStringFog.decode(""), "DeviceId of PlayerLogout is null");
            return null;
        }
        if (isEmpty(OnlineTime)) {
            Log.d(NPStringFog.decode(""), "OnlineTime of PlayerLogout is null");
            return null;
        }
        return dataAuditdata_map;
    }

    /**
     * Checks a separate set of session fields; unlike the other three checkers it has no
     * event-time check.
     */
    public static LinkedHashMap<String, Object> heartbeatSessionIsEmpty(LinkedHashMap<String, Object> dataAuditdata_map){
        Object appKey=dataAuditdata_map.get(NPStringFog.decode(""));
        Object playerId=dataAuditdata_map.get(NPStringFog.decode(""));
        Object sessionId=dataAuditdata_map.get(NPStringFog.decode(""));
        Object udid =dataAuditdata_map.get(NPStringFog.decode(""));
        if (isEmpty(appKey)) {
//            空   不处理逻辑
            Log.d(NPStringFog.decode(""), "appKey of HeartbeatSession is null");
            return null;
        }
        if (isEmpty(playerId)) {
            Log.d(NPStringFog.decode(""), "playerId of HeartbeatSession is null");
            return null;
        }
        if (isEmpty(sessionId)) {
            Log.d(NPStringFog.decode(""), "sessionId of HeartbeatSession is null");
            return null;
        }
        if (isEmpty(udid)) {
            Log.d(NPStringFog.decode(""), "udid of HeartbeatSession is null");
            return null;
        }  return dataAuditdata_map;
    }
    /**
     * Only null, an empty List and certain Strings count as empty; a String is compared after
     * trim(), so surrounding whitespace never changes the outcome, and every other type, including
     * numbers, arrays and Maps, is reported as present.
     */
    public static boolean isEmpty(Object str) {
       if (null == str){
           return true;
       }
       if (str instanceof List){
           // A List holding only null or blank elements still has a size above zero, so it counts
           // as present.
           return ((List) str).size() == 0;
       }
       if (str instanceof String){
           return ((String) str).trim().equals(NPStringFog.decode(""));
       }
       return false;
    }
}
