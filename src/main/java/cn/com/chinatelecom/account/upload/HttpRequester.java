package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import obfuse.NPStringFog;

public class HttpRequester {

    public static String post(Context context, String urlStr, String content) {
        String result = NPStringFog.decode("");
        BufferedReader in = null;
        InputStream is = null;
        HttpURLConnection conn = null;

        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty(NPStringFog.decode(""), "");
            conn.setRequestMethod(NPStringFog.decode(""));
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(5000);//设置连接超时时间单位ms

            conn.setReadTimeout(5000); //设置请求超时时间 单位ms
            conn.setUseCaches(false);
            conn.addRequestProperty(NPStringFog.decode(""), "");

            if (!TextUtils.isEmpty(content)) {
                DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));
                dos.write(content.getBytes(NPStringFog.decode("")));
                dos.flush();
                dos.close();
            } else {
                conn.connect();
            }

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                StringBuilder buffer = new StringBuilder();
                is = conn.getInputStream();
                in = new BufferedReader(new InputStreamReader(is));

                String line;
                while ((line = in.readLine()) != null) {
                    buffer.append(line).append(NPStringFog.decode(""));
                }

                result = buffer.toString();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result;
    }

}
