package cn.jiguang.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.buffer.DeviceInfo;
import cn.jiguang.log.Logger;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.record.DeviceRecord;
import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.task.CoreUtils;
import cn.jiguang.util2.StringUtils2;

public class DeviceJsonBuilder {
	
	private static String cachedDeviceInfo = "";
	private static String cachedSecondaryInfo = "";
	// Accepts entries whose name is a three-character prefix followed only by digits
	private static final FileFilter cpuCoreFilter = new FileFilter() {

		@Override
		public boolean accept(File pathname) {
			String name = pathname.getName();
			if (name.startsWith(NPStringFog.decode(""))) {
				for(int i=3; i<name.length(); i++) {
					if (name.charAt(i) < '0') {
						return false;
					}
					if (name.charAt(i) > '9') {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};	
	
	public static int parseType(String str) {
		int result = -1;
		if (StringUtils2.isBlank(str)) {
			return result;
		}
		if (str.equalsIgnoreCase(NPStringFog.decode(""))) {
			return 2;
		} else if (str.equalsIgnoreCase(NPStringFog.decode(""))) {
			return 0;
		} else if (str.equalsIgnoreCase(NPStringFog.decode(""))) {
			return 1;
		}
		return result;
	}

	// Finds a line starting with the key and parses the first number that follows it on that line
	private static int readIntAfterKey(String str, FileInputStream stream) {
		byte[] bArr = new byte[1024];
		try {
			int read = stream.read(bArr);
			for (int i = 0; i < read; i++) {
				if (bArr[i] == 0x0A || i == 0) {
					if (bArr[i] == 0x0A) {
						i++;
					}
					for (int j = i; j < read; j++) {
						int k = j - i;
						if (bArr[j] != str.charAt(k)) {
							break;
						}
						if (k == str.length() - 1) {
							for (int j2 = j; j2 < bArr.length && bArr[j2] != 0x0A; j2++) {
								if (bArr[j2] >= 0x30 && bArr[j2] <= 0x39) {
									int k2;
									for (k2 = j2 + 1; k2 < bArr.length && bArr[k2] >= 0x30 && bArr[k2] <= 0x39; k2++) {
									}
									String str2 = new String(bArr, 0, j2, k2 - j2);
									return Integer.parseInt(str2);
								}
							}
							return -1;
						}
					}
				}
			}
			return -1;
		} catch (Throwable th) {
			return -1;
		}
	}

	public static String getDeviceInfo() {
		if (!TextUtils.isEmpty(cachedDeviceInfo)) {
			return cachedDeviceInfo;
		}
		loadDeviceInfo();
		return cachedDeviceInfo;
	}

	public static String getScreenSize(Context context) {
		if (context == null || context.getResources() == null) {
			return NPStringFog.decode("");
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (metrics == null) {
			return NPStringFog.decode("");
		}
		int i = metrics.widthPixels;
		int i2 = metrics.heightPixels;
		String str = i + NPStringFog.decode("") + i2;
		return str;
	}

	public static String buildCodeMessage(Context context, int code) {
		try {
			switch (code) {
				case 53:
					String str = loadSavedDeviceInfo(context);
					if (TextUtils.isEmpty(str)) {
						str = buildDeviceJson(context);
					}
					JSONObject jSONObject = new JSONObject(str);
					JSONObject jSONObject2 = new JSONObject();
					jSONObject2.put(NPStringFog.decode(""), CoreUtils.getNetworkType(context));
					jSONObject2.put(NPStringFog.decode(""), CoreUtils.getCarrierName(context));
					jSONObject.put(NPStringFog.decode(""), jSONObject2);
					JSONObject jSONObject3 = new JSONObject();
					jSONObject3.put(NPStringFog.decode(""), 53);
					jSONObject3.put(NPStringFog.decode(""), jSONObject);
					return jSONObject3.toString();
				default:
					return null;
			}
		} catch (JSONException e) {
			return null;
		}
	}

	public static void saveDeviceInfo(Context context, String str) {
		SpHelper.save(context, new ConfigKey[] { new ConfigKey(NPStringFog.decode(""), "", NPStringFog.decode("")).setValue((Object) Base64.encodeToString(str.getBytes(), Base64.NO_WRAP)) });
		Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + str);
	}

	public static double getScreenInches(Context context) {
		int i, i2;
		Point point = new Point();
		if ((context instanceof Activity)) {
			Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
			if (Build.VERSION.SDK_INT >= 17) {
				defaultDisplay.getRealSize(point);
			} else if (Build.VERSION.SDK_INT >= 13) {
				defaultDisplay.getSize(point);
			} else {
				point.x = defaultDisplay.getWidth();
				point.y = defaultDisplay.getHeight();
			}
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		if ((context instanceof Activity)) {
			i = point.x;
			i2 = point.y;
		} else {
			int i3 = displayMetrics.widthPixels;
			i = i3;
			i2 = displayMetrics.heightPixels;
		}
		return Math.sqrt(Math.pow((double) (((float) i) / displayMetrics.xdpi), 2.0d) + Math.pow((double) (((float) i2) / displayMetrics.ydpi), 2.0d));
	}
	
	private static long readProcValue(String str) { 
		try {
			FileReader fileReader = new FileReader(NPStringFog.decode(""));
			BufferedReader bufferedReader = new BufferedReader(fileReader, 4096);
			String readLine;
			do {
				readLine = bufferedReader.readLine();
			} while (readLine != null && !readLine.contains(str));
			bufferedReader.close();
			int valueOf = Integer.valueOf(readLine.split(NPStringFog.decode(""))[1]).intValue();
			return (long) valueOf;
		} catch (Throwable th) {
			return -1;
		}
	}
	
	public static String getSecondaryInfo() {
		if (!TextUtils.isEmpty(cachedSecondaryInfo)) {
			return cachedSecondaryInfo;
		}
		loadDeviceInfo();
		return cachedSecondaryInfo;
	}

	public static int getCpuCoreCount() {
		if (Build.VERSION.SDK_INT <= 10) {
			return 1;
		}
		try {
			File file = new File(NPStringFog.decode(""));
			File[] listFiles = file.listFiles(cpuCoreFilter);
			return listFiles.length;
		} catch (Throwable th) {
			return -1;
		}
	}

	public static long getTotalMemoryKb(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= 16) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(NPStringFog.decode(""));
				activityManager.getProcessMemoryInfo(new int[] { 0 });
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				activityManager.getMemoryInfo(memoryInfo);
				return memoryInfo.totalMem / 1024;
			}
		} catch (Throwable th) {
		}
		return readProcValue(NPStringFog.decode(""));
	}

	public static int getMaxCpuFreq() {
		int i = -1;
		try {
			int max = -1;
			for (int i2 = 0; i2 < getCpuCoreCount(); i2++) {
				String str = NPStringFog.decode("") + i2 + NPStringFog.decode("");
				File file = new File(str);
				if (file.exists()) {
					byte[] bArr = new byte[128];
					FileInputStream fis = new FileInputStream(file);
					try {
						fis.read(bArr);
						int i3;
						for (i3 = 0; bArr[i3] >= 48 && bArr[i3] <= 57 && i3 < bArr.length; i3++) {
						}
						Integer valueOf = Integer.valueOf(Integer.parseInt(new String(bArr, 0, i3)));
						if (valueOf.intValue() > max) {
							max = valueOf.intValue();
						}
					} catch (Throwable th) {
					} finally {
						fis.close();
					}
				}
			}
			if (max == -1) {
				FileInputStream fis = new FileInputStream(NPStringFog.decode(""));
				int result;
				try {
					int readIntAfterKey = readIntAfterKey(NPStringFog.decode(""), fis) * 1000;
					result = readIntAfterKey > max ? readIntAfterKey : max;
				} finally {
					fis.close();					
				}
				i = result;
				return i;
			}
			i = max;
		} catch (Throwable th) {
		}
		return i;
	}

	public static long getTotalStorageKb(Context context) {
		try {
			File dataDirectory = Environment.getDataDirectory();
			String fileSystemRoot = dataDirectory.getPath();
			StatFs statFs = new StatFs(fileSystemRoot);
			long blockSize = (long) statFs.getBlockSize();
			int blockCount = statFs.getBlockCount();
			return (((long) blockCount) * blockSize) / 1024;
		} catch (Throwable th) {
			return -1;
		}
	}

	public static JSONArray getDeviceRecordsJson(Context context) {
		JSONObject json;
		List<DeviceRecord> deviceRecords = DeviceIdentifier.getDeviceRecords(context.getApplicationContext());
		if (deviceRecords != null) {
			JSONArray jSONArray = new JSONArray();
			Iterator<DeviceRecord> it = deviceRecords.iterator();
			while (it.hasNext()) {
				DeviceRecord deviceRecord = it.next();
				if (!(deviceRecord == null || (json = deviceRecord.toJson()) == null)) {
					jSONArray.put(json);
				}
			}
			return jSONArray;
		}
		return null;
	}

	private static void loadDeviceInfo() {
		StringBuffer stringBuffer = new StringBuffer();
		try {
			File file = new File(NPStringFog.decode(""));
			if (file.exists()) {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(NPStringFog.decode(""))));
				String str = null;
				while (true) {
					String readLine = bufferedReader.readLine();
					if (readLine == null) {
						break;
					}
					int indexOf;
					if (readLine.contains(NPStringFog.decode(""))) {
						indexOf = readLine.indexOf(NPStringFog.decode(""));
						if (indexOf >= 0 && indexOf < readLine.length() - 1) {
							str = readLine.substring(indexOf + 1).trim();
						}
						if (!(str == null || stringBuffer.toString().contains(str))) {
							stringBuffer.append(str);
						}
					}
					if (readLine.contains(NPStringFog.decode(""))) {
						try {
							String value = readLine.substring(readLine.indexOf(NPStringFog.decode("")) + 1).trim();
							if (!TextUtils.isEmpty(value)) {
								cachedSecondaryInfo = value;
							}
						} catch (Throwable th) {
						}
					}
				}
				bufferedReader.close();
			}
		} catch (Throwable th) {
		}
		cachedDeviceInfo = stringBuffer.toString();

	}

	public static String buildDeviceJson(Context context) {
		try {
			DeviceInfo instance = DeviceInfo.getInstance(context);
			JSONObject jSONObject = new JSONObject();
			jSONObject.put(NPStringFog.decode(""), getDeviceRecordsJson(context));
			jSONObject.put(NPStringFog.decode(""), context.getPackageName());
			jSONObject.put(NPStringFog.decode(""), CoreUtils.getDeviceId(context));
			jSONObject.put(NPStringFog.decode(""), 0);
			jSONObject.put(NPStringFog.decode(""), instance.appVersion);
			jSONObject.put(NPStringFog.decode(""), instance.osVersion);
			jSONObject.put(NPStringFog.decode(""), instance.model);
			jSONObject.put(NPStringFog.decode(""), instance.deviceId);
			jSONObject.put(NPStringFog.decode(""), instance.device);
			jSONObject.put(NPStringFog.decode(""), instance.appId);
			JSONObject jSONObject2 = new JSONObject();
			jSONObject2.put(NPStringFog.decode(""), CoreUtils.getEventDesc(0));
			jSONObject2.put(NPStringFog.decode(""), CoreUtils.getEventDesc(1));
			jSONObject2.put(NPStringFog.decode(""), CoreUtils.getEventDesc(2));
			jSONObject2.put(NPStringFog.decode(""), CoreUtils.getEventDesc(3));
			jSONObject2.put(NPStringFog.decode(""), CoreUtils.getEventDesc(4));
			jSONObject2.put(NPStringFog.decode(""), CoreUtils.getEventDesc(5));
			jSONObject.put(NPStringFog.decode(""), jSONObject2);
			jSONObject.put(NPStringFog.decode(""), instance.networkAvailable);
			jSONObject.put(NPStringFog.decode(""), instance.networkType);
			jSONObject.put(NPStringFog.decode(""), CoreUtils.getRunningTime());
			jSONObject.put(NPStringFog.decode(""), CoreUtils.getSdkType(context));
			jSONObject.put(NPStringFog.decode(""), AppInfo.getChannel(context));
			jSONObject.put(NPStringFog.decode(""), instance.simOperator);
			jSONObject.put(NPStringFog.decode(""), CoreUtils.getAppName(context, ""));
			jSONObject.put(NPStringFog.decode(""), instance.serialNumber);
			return jSONObject.toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public static String loadSavedDeviceInfo(Context context) {
		String str = SpHelper.loadValue(context, new ConfigKey<String>(NPStringFog.decode(""), "", NPStringFog.decode("")));
		if (TextUtils.isEmpty(str)) {
			String loadValue = SpHelper.loadValue(context, new ConfigKey<String>(NPStringFog.decode(""), "", NPStringFog.decode("")));
			if (!TextUtils.isEmpty(loadValue)) {
				saveDeviceInfo(context, loadValue);
			}
			str = loadValue;
		} else {
			str = new String(Base64.decode(str, Base64.NO_WRAP));
		}
		Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + str);
		return str;
	}
}
