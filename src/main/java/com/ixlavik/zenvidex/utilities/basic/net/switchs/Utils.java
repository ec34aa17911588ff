/*
 * Small string and file helpers for the switch package, including the overwriting write that
 * CacheUtils.saveDataToMem uses.
 */
package com.ixlavik.zenvidex.utilities.basic.net.switchs;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import obfuse.NPStringFog;

public class Utils {

	/***
	 * @Title: isEmpty
	 * @Description: 判断是否对象为空值 判断是否为空值
	 */
	public static boolean isEmpty(String obj) {
		// True for null or for a string equal to the fixed comparison value.
		return obj == null || NPStringFog.decode("").equals(obj) ? true : false;
	}

	/***
	 * @Title: readFile
	 * @Description: 读取本地文件
	 * @throws IOException
	 */
	public static String readFile(InputStream dataStream) throws IOException {
		String data = NPStringFog.decode("");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(dataStream));
			// Reads 1024-character chunks in the platform default charset. An IOException while
			// reading is printed and the text read so far is returned, but a failure on close
			// propagates.
			char[] cbuf = new char[1024];
			for (int len = 0; (len = reader.read(cbuf)) != -1;) {
				data += new String(cbuf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null)
				reader.close();
		}
		return data;
	}

	/**
	 * @Title: writeFile
	 * @Description: 保存文件到本地
	 */
	public static void writeFile(String data, String path) throws IOException {
		File file = new File(path);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
				file, false));
		// The append flag is false, so existing file content is replaced by these bytes.
		bos.write(data.getBytes(NPStringFog.decode("")));
		bos.flush();
		bos.close();
	}

}
