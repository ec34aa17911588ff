/*
 * Downloads a URL's body into the file at filePath, trying the candidate URLs in order and posting
 * success or one of three error tasks to the proxy's main handler. A non-200 answer moves on to
 * the next URL unless it came from the last one, while an exception during connecting stops the
 * task immediately. Quality reports use code 6010 for connection and response failures, 6022 when
 * reading or writing the file fails, and 0 on success. On success the report is sent before the
 * success task is posted.
 */
package com.tencent.imsdk;

import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.imsdk.util.QualityReportHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import obfuse.NPStringFog;

final class FileDownloadTask
  implements Runnable
{
  private String filePath;
  private List urls;
  final TIMCallBack callback;
  private QualityReportHelper qualityReporter;

  FileDownloadTask(IMMsfCoreProxy proxy, List urls, TIMCallBack callback, QualityReportHelper qualityReporter, String filePath)
  {
    this.urls = urls;
    this.callback = callback;
    this.qualityReporter = qualityReporter;
    this.filePath = filePath;
  }

  @Override
  public final void run()
  {
    // A 1-based counter compared with the list size. With two URLs, a non-200 from the first tries
    // the second, and a non-200 from the second is reported as a response error.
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
          IMMsfCoreProxy.mainHandler.post(new FileDownloadResponseErrorTask(this, error));
          this.qualityReporter.init(6010, error);
          this.qualityReporter.report();
          return;
        }
      }
      catch (Throwable throwable)
      {
        String stackTrace = Log.getStackTraceString(throwable);
        QLog.e(NPStringFog.decode(""), 1, stackTrace);
        IMMsfCoreProxy.mainHandler.post(new FileDownloadConnectErrorTask(this, stackTrace));
        this.qualityReporter.init(6010, stackTrace);
        this.qualityReporter.report();
        if (connection != null)
          connection.disconnect();
        return;
      }
      try
      {
        InputStream input = new BufferedInputStream(connection.getInputStream());
        // FileOutputStream creates or truncates the target, so an existing file at this path is
        // overwritten.
        FileOutputStream output = new FileOutputStream(this.filePath);
        byte[] buffer = new byte[10240];
        while (true)
        {
          int read = input.read(buffer);
          if (read < 0)
            break;
          output.write(buffer, 0, read);
        }
        output.close();
        this.qualityReporter.init(0, NPStringFog.decode(""));
        this.qualityReporter.report();
        IMMsfCoreProxy.mainHandler.post(new FileDownloadSuccessTask(this));
        return;
      }
      catch (Throwable throwable)
      {
        // This branch covers failures in reading the response as well as in opening or writing the
        // file.
        String stackTrace = Log.getStackTraceString(throwable);
        QLog.e(NPStringFog.decode(""), 1, stackTrace);
        // Drop the partly written file
        File file = new File(this.filePath);
        if (file.exists())
          file.delete();
        IMMsfCoreProxy.mainHandler.post(new FileDownloadWriteErrorTask(this, stackTrace));
        this.qualityReporter.init(6022, stackTrace);
        this.qualityReporter.report();
        return;
      }
      finally
      {
        // Runs after both the success return and the write-error return.
        connection.disconnect();
      }
    }
  }
}
