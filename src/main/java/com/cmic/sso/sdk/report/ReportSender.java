/*
 * Collects device, app and error details into a ReportData, turns it into JSON and posts it on a
 * background task as a one-entry batch. The path is report, then upload, then sendSingle on a
 * TaskRunner task, then sendBatch, which wraps the entry in a signed CertifyRequest, then
 * sendRequest, which sends through HttpClient. upload must store the Bundle in extras before the
 * task runs, because sendBatch reads the app id from it. sendRequest skips sending during a
 * suspension window, and the failure path counts failures in shared preferences and starts that
 * window once the count reaches the configured maximum.
 */
package com.cmic.sso.sdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cmic.sso.sdk.auth.request.AuthCallback;
import com.cmic.sso.sdk.net.BaseRequest;
import com.cmic.sso.sdk.net.CertifyRequest;
import com.cmic.sso.sdk.log.CertTrustManager;
import com.cmic.sso.sdk.utils.AppInfoUtils;
import com.cmic.sso.sdk.utils.AppInfoUtils2;
import com.cmic.sso.sdk.utils.ConfigUtils;
import com.cmic.sso.sdk.utils.DeviceInfo;
import com.cmic.sso.sdk.utils.DeviceInfoUtils;
import com.cmic.sso.sdk.utils.EnvUtils;
import com.cmic.sso.sdk.utils.HttpClient;
import com.cmic.sso.sdk.utils.Log2;
import com.cmic.sso.sdk.utils.ParamUtils;
import com.cmic.sso.sdk.utils.SimInfo;
import com.cmic.sso.sdk.utils.TaskRunner;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {
  /**
   * Set by both report and upload; it is kept between calls and is not read by the sending
   * methods.
   */
  private Context context;
  /**
   * Set only in upload and read later on the task thread by sendBatch, so it holds the Bundle from
   * the most recent upload call.
   */
  private Bundle extras;

  /**
   * Returns without sending, and without calling the callback, when reporting is suspended.
   * Otherwise it hands the request to HttpClient and passes results on through the anonymous
   * HttpCallback.
   */
  private <T extends BaseRequest> void sendRequest(final String url, T request,
                                                   final AuthCallback callback) {
    // Sends when either config value is 0, which turns suspension off, or when the current time is
    // past the stored time plus the suspend duration. For example, with a duration of 600000 ms
    // and a stored time of 1000000, sending resumes only once the time exceeds 1600000.
    if (ConfigUtils.getSuspendDuration() == 0
        || ConfigUtils.getMaxFailCount() == 0
        || System.currentTimeMillis() > (ParamUtils.getLong(
        NPStringFog.decode(""), 0) + ConfigUtils.getSuspendDuration())) {
      // toJson is called here only to build the log text; HttpClient gets the request object
      // itself.
      Log2.debug(
          NPStringFog.decode(""),
          NPStringFog.decode("")
              + ConfigUtils.getReportUrl()
              + NPStringFog.decode("")
              + request.toJson().toString());
      new HttpClient().request(
          url,
          request,
          false,
          new com.cmic.sso.sdk.utils.HttpClient.HttpCallback() {

            @Override
            public void onSuccess(String message, String upstreamTraceId) {
              Log2.debug(NPStringFog.decode(""),
                  NPStringFog.decode("") + url + NPStringFog.decode("") + message);
              try {
                // The call to callback.onResult is inside the try as well, so an exception thrown
                // by the callback, like a body that is not valid JSON, ends in onFailure with an
                // empty message.
                JSONObject json = new JSONObject(message);
                callback.onResult(json.optString(NPStringFog.decode("")),
                    json.optString(NPStringFog.decode("")), json);
              } catch (Exception e) {
                e.printStackTrace();
                onFailure(NPStringFog.decode(""), "", upstreamTraceId);
              }
            }

            @Override
            public void onFailure(
                String resultCode, String message, String upstreamTraceId) {
              // after too many failures, pause reporting and remember when
              if (ConfigUtils.getSuspendDuration() != 0 && ConfigUtils.getMaxFailCount() != 0) {
                // The stored counter plus one; for example, with a maximum of 3 and a stored 2,
                // count is 3, so the counter resets to 0 and the current time is saved, which
                // starts the suspension.
                int count =
                    ParamUtils.getInt(NPStringFog.decode(""), 0) + 1;
                SharedPreferences.Editor editor = ParamUtils.getEditor();
                if (count >= ConfigUtils.getMaxFailCount()) {
                  editor.putInt(NPStringFog.decode(""), 0);
                  editor.putLong(
                      NPStringFog.decode(""),
                      System.currentTimeMillis());
                } else {
                  editor.putInt(NPStringFog.decode(""), count);
                }
                // commit writes synchronously on this thread, so the new count and time are stored
                // before the callback below runs.
                editor.commit();
              }

              // Builds a small JSON object from the result code and message so the callback always
              // receives a JSON object, even though no response body was parsed.
              JSONObject json = new JSONObject();
              try {
                json.put(NPStringFog.decode(""), resultCode);
                json.put(NPStringFog.decode(""), message);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              Log2.debug(
                  NPStringFog.decode(""),
                  NPStringFog.decode("")
                      + url
                      + NPStringFog.decode("")
                      + json.toString());
              // Unlike onSuccess, this path checks for a null callback before calling it.
              if (callback != null) {
                callback.onResult(
                    resultCode, message, json);
              }
            }

          },
          NPStringFog.decode(""),
          "",
          extras);
    }
  }

  /**
   * Builds the request body in two parts: an info payload that identifies the sender and an array
   * payload that holds the error entries.
   */
  private void sendBatch(JSONArray errorList, final AuthCallback callback) {
    CertifyRequest req = new CertifyRequest();
    CertifyRequest.ArrayPayload array = new CertifyRequest.ArrayPayload();
    CertifyRequest.InfoPayload info = new CertifyRequest.InfoPayload();

    info.setDeviceId(DeviceInfoUtils.getDeviceId());

    info.setTimestamp(AppInfoUtils2.getTimestamp());

    // Reads extras, so upload must have stored a non-null Bundle before this runs; a null extras
    // throws here on the task thread.
    info.setAppId(extras.getString(NPStringFog.decode(""), ""));

    info.setVersion(NPStringFog.decode(""));
    // The sign is computed last, after the device id, timestamp, app id and version are set on the
    // info payload.
    info.setSign(info.generateSign());

    // A null list is replaced by an empty array, so the array payload always holds an array.
    errorList = errorList == null ? new JSONArray() : errorList;
    array.setList(errorList);

    req.setArrayPayload(array);
    req.setInfoPayload(info);

    String url = ConfigUtils.getReportUrl();

    // The certificate for the report URL is set through a static call just before sending, using
    // the same getter that supplied url.
    CertTrustManager.setCertBase64(ConfigUtils.getCertificate(ConfigUtils.getReportUrl()));

    sendRequest(url, req, callback);
  }

  /**
   * The callback ignores its result, so the outcome of a single report shows only in the debug log
   * and in the failure counter.
   */
  private void sendSingle(final JSONObject error) {
    JSONArray errorList = new JSONArray();
    errorList.put(error);
    sendBatch(errorList, new AuthCallback() {

      @Override
      public void onResult(String resultCode, String message, JSONObject json) {

      }
    });
  }

  /**
   * The Bundle holds most of the input, and it is also changed here: several values are replaced
   * with empty strings after they are read. Any exception, including a NullPointerException from a
   * null bundle, is caught at the end and ends the report without sending.
   */
  public void report(Context context, final String carrierName, final Bundle bundle, Throwable t) {
    this.context = context;
    try {
      ReportData data = new ReportData();

      JSONObject jsonObject = new JSONObject();
      jsonObject.put(NPStringFog.decode(""), carrierName);
      jsonObject.put(NPStringFog.decode(""), bundle.getString("", null));

      JSONObject extraData = new JSONObject();
      data.setVersionCode(AppInfoUtils.getAppVersionCode(this.context) + NPStringFog.decode(""));
      extraData.put(NPStringFog.decode(""), bundle.getString(""));
      extraData.put(NPStringFog.decode(""), bundle.getString(""));

      data.setPackageName(bundle.getBoolean(NPStringFog.decode(""), false)
          ? NPStringFog.decode("") : NPStringFog.decode(""));

      // Nested ternary: the first matching comparison of the bundle string picks the value, and a
      // value that matches neither falls through to the last choice.
      data.setDeviceId(NPStringFog.decode("")
          .equals(bundle.getString(""))
          ? NPStringFog.decode("") : NPStringFog.decode("").equals(
          bundle.getString(""))
          ? NPStringFog.decode("") : NPStringFog.decode(""));
      data.setAppId(bundle.getString(NPStringFog.decode("")));
      data.setTraceId(bundle.getString(NPStringFog.decode("")));
      data.setDeviceModel(DeviceInfo.getDeviceModel(context));
      data.setOsVersion(DeviceInfo.getOsVersion(context));
      data.setSimCarrier(NPStringFog.decode(""));
      data.setAppVersion(NPStringFog.decode(""));
      data.setNetType(bundle.getString(NPStringFog.decode("")));
      data.setTimestamp(bundle.getString(NPStringFog.decode("")));
      data.setLoginType(bundle.getBoolean(NPStringFog.decode(""), false)
          ? NPStringFog.decode("") : NPStringFog.decode(""));
      long now = System.currentTimeMillis();
      data.setReportTime(AppInfoUtils2.formatTime(now));
      data.setElapsedTime(
          (now - bundle.getLong(NPStringFog.decode(""))) + NPStringFog.decode(""));
      // After each of these three reads, an empty string is written back into the caller's Bundle,
      // and the caller can see that change.
      data.setErrorCode(bundle.getString(NPStringFog.decode(""), ""));
      bundle.putString(NPStringFog.decode(""), "");
      data.setErrorMessage(bundle.getString(NPStringFog.decode(""), ""));
      bundle.putString(NPStringFog.decode(""), "");
      data.setStackTrace(bundle.getString(NPStringFog.decode(""), ""));
      bundle.putString(NPStringFog.decode(""), "");
      // Stores a long from the bundle as text, or 0 when it is missing.
      data.setExceptionClass(bundle.getLong(NPStringFog.decode(""), 0)
          + NPStringFog.decode(""));
      data.setAction(bundle.getString(NPStringFog.decode(""), ""));

      // A bundle value of 0, or no value, falls back to the app's own version code; otherwise the
      // bundle value is used, so 12 gives "12" plus the suffix.
      data.setVersionCode(bundle.getInt(NPStringFog.decode(""), 0) == 0 ? AppInfoUtils.getAppVersionCode(
          context) + NPStringFog.decode("") : bundle.getInt(NPStringFog.decode(""), 0)
          + NPStringFog.decode(""));

      data.setServerTime(bundle.getString(NPStringFog.decode("")));
      data.setModel(AppInfoUtils.getModel());
      data.setOsName(AppInfoUtils.getOsName());
      data.setSdkVersion(AppInfoUtils.getSdkVersion());

      data.setErrorSource(bundle.getString(NPStringFog.decode("")));
      data.setCarrierName(carrierName);
      data.setCallbackUrl(EnvUtils.isDebug()
          ? NPStringFog.decode("") : NPStringFog.decode(""));
      data.setReportUrl(bundle.getString(NPStringFog.decode(""), ""));
      // This assignment replaces the earlier elapsed value and is the one serialized. With a
      // stored start of 1000 and a current time of 4500 it gives 3500 plus the suffix; a missing
      // start gives the default 0, so the full clock value is used.
      data.setElapsedTime(
          (System.currentTimeMillis() - bundle.getLong(NPStringFog.decode(""), 0))
              + NPStringFog.decode(""));

      JSONArray errorList = null;
      // The thrown error becomes one entry, made of t.toString(), which gives the class and
      // message, and its stack frames, each preceded by a separator string.
      if (t != null) {
        errorList = new JSONArray();
        JSONObject errorJson = new JSONObject();
        StackTraceElement[] elements = t.getStackTrace();
        StringBuffer sb = new StringBuffer();
        for (StackTraceElement ste : elements) {
          sb.append(NPStringFog.decode(""));
          sb.append(ste.toString());
        }
        errorJson.put(NPStringFog.decode(""), t.toString());
        errorJson.put(NPStringFog.decode(""), sb.toString());
        errorList.put(errorJson);
      }

      // Queued throwables are appended after t in the same format, and the queue is cleared once
      // they are all added. If an exception is thrown later in this method, those entries are not
      // sent.
      if (ReportData.pendingErrors.size() > 0) {
        if (errorList == null) {
          errorList = new JSONArray();
        }
        for (Throwable pThrow : ReportData.pendingErrors) {
          StringBuffer sb = new StringBuffer();
          JSONObject errorJson = new JSONObject();
          for (StackTraceElement ste : pThrow.getStackTrace()) {
            sb.append(NPStringFog.decode(""));
            sb.append(ste.toString());
          }
          errorJson.put(NPStringFog.decode(""), pThrow.toString());
          errorJson.put(NPStringFog.decode(""), sb.toString());
          errorList.put(errorJson);
        }
        ReportData.pendingErrors.clear();
      }

      // Only a non-empty list is attached, so a report with no errors leaves errorList null and
      // omits it from the JSON.
      if (errorList != null && errorList.length() > 0) {
        data.setErrorList(errorList);
      }

      data.setResultCode(ParamUtils.getString(NPStringFog.decode(""), ""));

      data.setUserToken(SimInfo.getInstance(context).getUserToken());

      // toJson runs twice, once for the log and once for upload, which gives two separate but
      // equal objects.
      Log2.debug(NPStringFog.decode(""),
          NPStringFog.decode("") + data.toJson());
      this.upload(context, data.toJson(), bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Public, so an already built JSONObject can be sent directly. It stores extra and context for
   * the task thread, and TaskRunner then runs sendSingle, so this call returns before anything is
   * sent.
   */
  public void upload(
      Context context, final JSONObject data, Bundle extra) {
    extras = extra;
    this.context = context;
    TaskRunner.execute(
        new TaskRunner.Task() {
          @Override
          protected void runTask() {
            sendSingle(data);
          }
        });
  }

}
