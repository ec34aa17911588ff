/*
 * Downloads a response body into memory from a list of candidate URLs on whatever thread runs the
 * task, then posts the outcome to the supplied Handler as a success, response-error, connect-error
 * or read-error task built around this object. Each attempt opens a connection and checks the
 * status code. A non-200 answer moves on to the next URL unless it came from the last one. Any
 * exception while connecting ends the task at once, without trying the remaining URLs. The quality
 * reporter is filled and sent on success, on a connect failure and on the final bad response.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.util.Log;

import com.tencent.TIMValueCallBack;
import com.tencent.imsdk.util.QualityReportHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import obfuse.NPStringFog;

final class ByteDownloadTask
  implements Runnable
{
  private Handler handler;
  private List urls;
  final TIMValueCallBack callback;
  final QualityReportHelper qualityReporter;

  ByteDownloadTask(IMMsfCoreProxy proxy, List urls, Handler handler, TIMValueCallBack callback, QualityReportHelper qualityReporter)
  {
    this.urls = urls;
    this.handler = handler;
    this.callback = callback;
    this.qualityReporter = qualityReporter;
  }

  @Override
  public final void run()
  {
    // A 1-based attempt counter that is compared with the list size to spot the last URL. With
    // three URLs, a non-200 on attempts 1 and 2 continues, and only a non-200 on attempt 3 is
    // reported. An empty list never enters the loop and posts nothing.
    int attempt = 0;
    // Tries each URL in turn; a bad response code is only reported for the last one
    for (String url : (List<String>)this.urls)
    {
      attempt++;
      HttpURLConnection connection = null;
      try
      {
        QLog.d(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(url).toString());
        connection = (HttpURLConnection)new URL(url).openConnection();
        QLog.d(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(connection.getResponseCode()).append(NPStringFog.decode("")).append(connection.getResponseMessage()).toString());
        if (connection.getResponseCode() != 200)
        {
          if (attempt < this.urls.size())
            continue;
          String error = connection.getResponseCode() + NPStringFog.decode("") + connection.getResponseMessage();
          this.handler.post(new ByteDownloadResponseErrorTask(this, error));
          this.qualityReporter.init(6010, error);
          this.qualityReporter.report();
          return;
        }
      }
      catch (Throwable throwable)
      {
        String stackTrace = Log.getStackTraceString(throwable);
        QLog.e(NPStringFog.decode(""), 1, stackTrace);
        this.handler.post(new ByteDownloadConnectErrorTask(this, stackTrace));
        this.qualityReporter.init(6010, stackTrace);
        this.qualityReporter.report();
        if (connection != null)
          connection.disconnect();
        return;
      }
      try
      {
        InputStream input = new BufferedInputStream(connection.getInputStream());
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The body is copied in 10240-byte chunks until read returns -1 and is collected in
        // memory, so the whole response must fit in the heap.
        byte[] buffer = new byte[10240];
        while (true)
        {
          int read = input.read(buffer);
          if (read < 0)
            break;
          output.write(buffer, 0, read);
        }
        byte[] result = output.toByteArray();
        this.handler.post(new ByteDownloadSuccessTask(this, result));
        this.qualityReporter.init(0, NPStringFog.decode(""));
        this.qualityReporter.report();
        return;
      }
      catch (Throwable throwable)
      {
        String stackTrace = Log.getStackTraceString(throwable);
        QLog.e(NPStringFog.decode(""), 1, stackTrace);
        this.handler.post(new ByteDownloadReadErrorTask(this, stackTrace));
        // The finally block below disconnects after both this return and the success return.
        return;
      }
      finally
      {
        connection.disconnect();
      }
    }
  }
}
