/*
 * Holds the fields of one report as nullable strings plus a JSONArray and a JSONObject, fills them
 * through setters and flattens them into a single JSONObject in toJson for sending as a request.
 * Nothing is computed here: a caller such as ReportSender.report sets whichever fields it has,
 * then calls toJson once the data is complete. Fields never set stay null. The static
 * pendingErrors list is a queue of throwables shared by all instances, and ReportSender drains it
 * into the error list of the next report.
 */
package com.cmic.sso.sdk.report;

import com.cmic.sso.sdk.net.BaseRequest;

import java.util.ArrayList;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportData extends BaseRequest {
  /**
   * Shared, static and public, so any code can queue a Throwable here. ReportSender.report turns
   * every queued entry into a JSON error entry and then clears the list, so entries wait until the
   * next report is built.
   */
  public static ArrayList<Throwable> pendingErrors = new ArrayList<Throwable>();

  private String appId = null;
  private String deviceModel = null;
  private String osVersion = null;
  private String simCarrier = null;
  private String netType = null;
  private String appVersion = null;
  private String timestamp = null;
  private String reportTime = null;
  private String elapsedTime = null;
  private String deviceId = null;
  private String errorCode = null;
  private String errorMessage = null;
  private String stackTrace = null;
  private String exceptionClass = null;
  private String packageName = null;
  private JSONArray errorList = null;
  private String action = null;
  private String versionCode = null;
  private String serverTime = null;
  private String model = null;
  private String osName = null;
  private String sdkVersion = null;
  private String errorSource = null;
  private String carrierName = null;
  private JSONObject extraData = null;
  private String traceId = null;
  private String callbackUrl = null;
  private String reportUrl = null;
  private String resultCode = null;
  private String loginType;
  private String userToken = null;


  public void setTraceId(String traceId) {
    this.traceId = traceId;
  }

  public void setSimCarrier(String simCarrier) {
    this.simCarrier = simCarrier;
  }

  public void setVersionCode(String versionCode) {
    this.versionCode = versionCode;
  }


  public void setUserToken(String userToken) {
    this.userToken = userToken;
  }

  /**
   * convert to json
   *
   * @return json
   */
  @Override
  public JSONObject toJson() {
    // Builds a new object on each call, so calling toJson twice gives two independent objects.
    // Under org.json, put with a null value stores no mapping, so any field that was never set is
    // left out of the result instead of being sent as null.
    JSONObject json = new JSONObject();
    try {
      // Each value is stored under a key produced by NPStringFog.decode. Each put follows its
      // field's current value, so the setters must run before toJson to have any effect.
      json.put(NPStringFog.decode(""), appId);
      json.put(NPStringFog.decode(""), timestamp);
      json.put(NPStringFog.decode(""), reportTime);
      json.put(NPStringFog.decode(""), deviceId);
      json.put(NPStringFog.decode(""), packageName);
      json.put(NPStringFog.decode(""), simCarrier);
      json.put(NPStringFog.decode(""), versionCode);
      json.put(NPStringFog.decode(""), serverTime);
      json.put(NPStringFog.decode(""), osName);
      json.put(NPStringFog.decode(""), sdkVersion);
      json.put(NPStringFog.decode(""), action);
      json.put(NPStringFog.decode(""), errorSource);
      // Stored as a nested array, not as a string; ReportSender sets it only when there is at
      // least one entry, so an empty report carries no such key.
      json.put(NPStringFog.decode(""), errorList);
      json.put(NPStringFog.decode(""), deviceModel);
      json.put(NPStringFog.decode(""), osVersion);
      json.put(NPStringFog.decode(""), errorMessage);
      json.put(NPStringFog.decode(""), errorCode);
      json.put(NPStringFog.decode(""), stackTrace);
      json.put(NPStringFog.decode(""), extraData);
      json.put(NPStringFog.decode(""), traceId);
      json.put(NPStringFog.decode(""), model);
      json.put(NPStringFog.decode(""), carrierName);
      json.put(NPStringFog.decode(""), callbackUrl);
      json.put(NPStringFog.decode(""), reportUrl);
      json.put(NPStringFog.decode(""), elapsedTime);
      json.put(NPStringFog.decode(""), exceptionClass);
      json.put(NPStringFog.decode(""), appVersion);
      json.put(NPStringFog.decode(""), netType);
      json.put(NPStringFog.decode(""), loginType);
      json.put(NPStringFog.decode(""), resultCode);
      json.put(NPStringFog.decode(""), userToken);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  public void setLoginType(String loginType) {
    this.loginType = loginType;
  }

  /**
   * The array is kept by reference, so changes made to it after this call still show up in a later
   * toJson.
   */
  public void setErrorList(JSONArray errorList) {
    this.errorList = errorList;
  }


  public void setExtraData(JSONObject extraData) {
    this.extraData = extraData;
  }

  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }

  public void setReportUrl(String reportUrl) {
    this.reportUrl = reportUrl;
  }

  public void setCallbackUrl(String callbackUrl) {
    this.callbackUrl = callbackUrl;
  }

  public void setCarrierName(String carrierName) {
    this.carrierName = carrierName;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setStackTrace(String stackTrace) {
    this.stackTrace = stackTrace;
  }

  public void setExceptionClass(String exceptionClass) {
    this.exceptionClass = exceptionClass;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public void setElapsedTime(String elapsedTime) {
    this.elapsedTime = elapsedTime;
  }

  public void setNetType(String netType) {
    this.netType = netType;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public void setErrorSource(String errorSource) {
    this.errorSource = errorSource;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setOsName(String osName) {
    this.osName = osName;
  }

  public void setSdkVersion(String sdkType) {
    this.sdkVersion = sdkType;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setServerTime(String timestamp) {
    this.serverTime = timestamp;
  }

  public void setReportTime(String reportTime) {
    this.reportTime = reportTime;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }
}
