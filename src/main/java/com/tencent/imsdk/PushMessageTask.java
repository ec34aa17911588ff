/*
 * Handles one pushed protobuf payload on a pool thread. It resolves the target user, lets IMCore
 * filter the push when the proxy is in mode 1, parses the message head, and acknowledges the push
 * by sending the request's session data back through IMMsfCoreProxy.request. A user who is not
 * logged in gets only the acknowledgement and, if enabled, an offline notification. For a
 * logged-in user, a log-upload message becomes an upload of a file inside the log directory. Other
 * messages go to the listener and callback registered for their type, some of them posted to the
 * main handler.
 */
package com.tencent.imsdk;

import android.text.TextUtils;

import com.tencent.IMCoreUploadLogFileOpt;
import com.tencent.IMCoreWrapper;
import com.tencent.IMFunc;
import com.tencent.ProtobufParser;
import com.tencent.TIMExceptionListener;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMValueCallBack;
import com.tencent.imcore.IMCore;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.openqq.IMPushListener;
import com.tencent.openqq.protocol.imsdk.log_upload_pb;
import com.tencent.openqq.protocol.imsdk.msg_push;

import java.io.File;
import java.io.IOException;

import obfuse.NPStringFog;

final class PushMessageTask
  implements Runnable
{
  private byte[] data;
  private String identifier;
  private PushListener owner;

  PushMessageTask(PushListener owner, String identifier, byte[] data)
  {
    this.owner = owner;
    this.identifier = identifier;
    this.data = data;
  }

  @Override
  public final void run()
  {
    // TextUtils.isEmpty treats null and empty alike, so either falls back to the current
    // TIMManager identification.
    String identification;
    if (TextUtils.isEmpty(this.identifier))
      identification = TIMManager.getInstance().getIdentification();
    else
      identification = this.identifier;
    QLog.i(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(this.identifier).append(NPStringFog.decode("")).append(identification).toString());
    // In mode 1, IMCore's manualPush decides whether the push goes on, and only a result of 1 lets
    // it through. In other modes pushResult stays 0 and the manualMode check alone lets processing
    // continue.
    int manualMode;
    if (this.owner.proxy.mode == 1)
      manualMode = 1;
    else
      manualMode = 0;
    int pushResult;
    try
    {
      pushResult = manualMode != 0 ? IMCore.get().getUser(identification).manualPush(this.data) : 0;
    }
    catch (Throwable throwable)
    {
      String exceptionInfo = IMFunc.getExceptionInfo(throwable);
      QLog.e(NPStringFog.decode(""), 1, exceptionInfo);
      TIMExceptionListener exceptionListener = TIMManager.getInstance().getExceptionListener();
      if (exceptionListener != null)
        exceptionListener.onException(exceptionInfo);
      return;
    }
    if (manualMode == 0 || pushResult == 1)
    {
      msg_push.ReqBody reqBody = new msg_push.ReqBody();
      try
      {
        reqBody.mergeFrom(this.data);
      }
      catch (Throwable throwable)
      {
        QLog.e(NPStringFog.decode(""), 1, IMFunc.getExceptionInfo(throwable));
        return;
      }
      int type = reqBody.msg_msg.msg_msg_head.msg_content_head.uint32_type.get();
      int subtype = reqBody.msg_msg.msg_msg_head.msg_content_head.uint32_subtype.get();
      long toUin = reqBody.msg_msg.msg_msg_head.msg_routine_head.msg_c2c_info.uint64_to_uin.get();
      IMMsfUserInfo userInfo = IMMsfCoreProxy.get().getMsfUserInfo(identification);
      // Without a logged-in user the push is still acknowledged with its session data. The steps
      // after that only try to produce an offline notification.
      if (userInfo == null || !userInfo.isLoggedIn())
      {
        QLog.w(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(this.identifier).append(NPStringFog.decode("")).append(identification).toString());
        QLog.d(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(this.identifier).append(NPStringFog.decode("")).append(identification).toString());
        msg_push.RspBody rspBody = new msg_push.RspBody();
        rspBody.bytes_session_data.setHasFlag(true);
        rspBody.bytes_session_data.set(ByteStringMicro.copyFrom(reqBody.bytes_session_data.get().toByteArray()));
        IMMsfCoreProxy.get().request(identification, NPStringFog.decode(""), rspBody.toByteArray(), (TIMValueCallBack)null);
        // A disabled offline push and a missing listener both end here without a notification,
        // after the acknowledgement has already been sent.
        if (!this.owner.proxy.isOfflinePushEnabled(this.owner.proxy.context, identification))
        {
          QLog.d(NPStringFog.decode(""), 1, "");
          return;
        }
        TIMOfflinePushListener offlinePushListener = TIMManager.getInstance().getOfflinePushListener();
        if (offlinePushListener == null)
        {
          QLog.d(NPStringFog.decode(""), 1, "");
          return;
        }
        // The notification is built from the raw payload rather than the parsed body, and it is
        // delivered only when it is non-null and valid.
        TIMOfflinePushNotification notification = ProtobufParser.offlinePush2PushNotification(identification, this.owner.proxy.context, this.data);
        if (notification != null && notification.isValid())
        {
          offlinePushListener.handleNotification(notification);
          QLog.d(NPStringFog.decode(""), 1, "");
          return;
        }
        QLog.d(NPStringFog.decode(""), 1, "");
        return;
      }
      // Messages of these types addressed to another user are ignored
      if ((type == 561 || type == 734) && toUin != userInfo.getTinyid())
      {
        QLog.d(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(toUin).toString());
        return;
      }
      // The acknowledgement echoes the request's session data unchanged. It is sent before any
      // dispatch below, so the later branches do not affect it.
      msg_push.RspBody rspBody = new msg_push.RspBody();
      rspBody.bytes_session_data.setHasFlag(true);
      rspBody.bytes_session_data.set(ByteStringMicro.copyFrom(reqBody.bytes_session_data.get().toByteArray()));
      IMMsfCoreProxy.get().request(identification, NPStringFog.decode(""), rspBody.toByteArray(), (TIMValueCallBack)null);
      QLog.e(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(type).append(NPStringFog.decode("")).append(subtype).append(NPStringFog.decode("")).append(identification).toString());
      // Server request to upload a log file
      if (type == 561 && subtype == 34)
      {
        log_upload_pb.MsgBody logBody = new log_upload_pb.MsgBody();
        try
        {
          // A body that does not parse as a log-upload message ends the task without an upload.
          logBody.mergeFrom(reqBody.msg_msg.msg_msg_body.msg_content.get().toByteArray());
        }
        catch (Throwable throwable)
        {
          QLog.e(NPStringFog.decode(""), 1, IMFunc.getExceptionInfo(throwable));
          QLog.e(NPStringFog.decode(""), 1, "");
          return;
        }
        IMCoreUploadLogFileOpt opt = new IMCoreUploadLogFileOpt();
        // Only the first log time is used. Tag and time are joined with fixed strings and appended
        // to the log path to form the file name.
        String tag = logBody.rpt_string_tag.get();
        String logTime = logBody.rpt_string_logtime.get(0);
        String logPath = IMCoreWrapper.get().getLogPath();
        String logFilePath = logPath + tag + NPStringFog.decode("") + logTime + NPStringFog.decode("");
        // Rejects a name that resolves outside the log directory, for example a tag containing ../
        // segments.
        if (!isWithinLogDir(logPath, logFilePath))
        {
          QLog.e(NPStringFog.decode(""), 1, "");
          return;
        }
        opt.setFilePath(logFilePath);
        opt.setTag(tag);
        opt.setLogId(logBody.bytes_log_id.get().toStringUtf8());
        opt.setLogSize(logBody.uint32_log_size.get());
        opt.setRelativePath(logBody.bytes_log_path.get().toStringUtf8());
        // The upload receives the raw identifier rather than the resolved identification. The
        // return means no listener or callback sees this push.
        this.owner.proxy.uploadLogFile(this.identifier, opt);
        return;
      }
      // The key is two fixed prefixes followed by the type number, so listeners and callbacks are
      // looked up per type, never per subtype.
      String cmdKey = NPStringFog.decode("") + NPStringFog.decode("") + type;
      if (userInfo.getCmd2PushListener().containsKey(cmdKey))
      {
        IMPushListener listener = (IMPushListener)userInfo.getCmd2PushListener().get(cmdKey);
        // Type 734 listeners get the parsed body on the main handler. Every other type's listener
        // receives the raw bytes synchronously on this pool thread.
        if (type == 734)
          IMMsfCoreProxy.mainHandler.post(new PushListenerDispatchTask(this, listener, reqBody));
        else
          listener.onRecv(this.data);
      }
      // A type can have both a listener and a callback, and this check runs whether or not a
      // listener was found.
      if (userInfo.getCmd2PushCallBack().containsKey(cmdKey))
      {
        TIMValueCallBack callBack = (TIMValueCallBack)userInfo.getCmd2PushCallBack().get(cmdKey);
        if (type == 734)
        {
          IMMsfCoreProxy.mainHandler.post(new PushCallBackDispatchTask(this, callBack, reqBody));
          return;
        }
        // Subtype 50 in mode 0 is posted with only the parsed body and not the callback. In every
        // other case the callback is called directly with the raw bytes.
        if (subtype == 50 && this.owner.proxy.getMode() == 0)
        {
          IMMsfCoreProxy.mainHandler.post(new PushBodyDispatchTask(this, reqBody));
          return;
        }
        callBack.onSuccess(this.data);
      }
    }
  }

  /**
   * Uses logPath itself as the base directory when it ends with a separator, and its parent
   * otherwise. It then canonicalises both paths and requires the file's path to start with the
   * base plus a separator. Example: logPath /a/logs/pre gives base /a/logs/, so /a/logs/x.log
   * passes while /a/logs/../x.log and /a/logs2/x.log fail. An IOException counts as outside.
   */
  private static boolean isWithinLogDir(String logPath, String filePath)
  {
    String base = logPath == null ? "" : logPath;
    if (!base.isEmpty() && !base.endsWith(File.separator) && !base.endsWith("/"))
    {
      String parent = new File(base).getParent();
      base = parent == null ? "" : parent;
    }
    try
    {
      String baseDir = new File(base).getCanonicalPath();
      if (!baseDir.endsWith(File.separator))
        baseDir = baseDir + File.separator;
      return new File(filePath).getCanonicalPath().startsWith(baseDir);
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
