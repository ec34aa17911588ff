/*
 * Gathers device facts (screen size, memory, storage, CPU core count and frequency, text scanned
 * from a system file) and builds the device JSON that gets reported. Two static caches are filled
 * together by one file scan, which runs when either getter finds its own cache empty.
 * buildCodeMessage uses the device JSON saved in preferences when there is one, builds a fresh one
 * with buildDeviceJson otherwise, then adds network type and carrier and wraps the result under
 * code 53. loadSavedDeviceInfo moves a value found under a fallback key into the primary Base64
 * key.
 */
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
	
	/**
	 * Set by loadDeviceInfo, which always overwrites it. An empty value means not loaded, so a
	 * scan that finds nothing runs again on every getDeviceInfo call.
	 */
	private static String cachedDeviceInfo = "";
	/**
	 * Set only when a matching line has a non-empty value, so it can stay empty and cause a rescan
	 * on each getSecondaryInfo call.
	 */
	private static String cachedSecondaryInfo = "";
	// Accepts entries whose name is a three-character prefix followed only by digits
	private static final FileFilter cpuCoreFilter = new FileFilter() {

		@Override
		public boolean accept(File pathname) {
			String name = pathname.getName();
			if (name.startsWith(NPStringFog.decode(""))) {
				// Index 3 skips the prefix. A name that is just the prefix passes, because the
				// loop body never runs.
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
	
	/**
	 * Returns 2, 0 or 1 for three strings, compared case-insensitively. Blank or unknown input
	 * gives -1.
	 */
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
	private static int readIntAfterKey(String key, FileInputStream stream) {
		// Only the first read, at most 1024 bytes, is scanned, so a key beyond it gives -1.
		byte[] buffer = new byte[1024];
		try {
			int read = stream.read(buffer);
			for (int i = 0; i < read; i++) {
				// A match may start at the buffer start or right after a newline byte (0x0A),
				// which is skipped.
				if (buffer[i] == 0x0A || i == 0) {
					if (buffer[i] == 0x0A) {
						i++;
					}
					// k indexes the key as j walks the buffer. A mismatch breaks back to the outer
					// scan.
					for (int j = i; j < read; j++) {
						int k = j - i;
						if (buffer[j] != key.charAt(k)) {
							break;
						}
						if (k == key.length() - 1) {
							// After the whole key matches, the rest of the line is searched for
							// the first ASCII digit; for example, "key: 1800 kHz" yields 1800.
							for (int start = j; start < buffer.length && buffer[start] != 0x0A; start++) {
								if (buffer[start] >= 0x30 && buffer[start] <= 0x39) {
									int end;
									for (end = start + 1; end < buffer.length && buffer[end] >= 0x30 && buffer[end] <= 0x39; end++) {
									}
									// This four-argument String constructor takes the low byte of
									// each byte as a char, reading end-start bytes from offset
									// start.
									return Integer.parseInt(new String(buffer, 0, start, end - start));
								}
							}
							// The key matched, but no digit followed it on that line.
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
		// Width and height are joined by a separator; a fallback string is returned when there is
		// no context, resources or metrics.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (metrics == null) {
			return NPStringFog.decode("");
		}
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		return width + NPStringFog.decode("") + height;
	}

	public static String buildCodeMessage(Context context, int code) {
		try {
			switch (code) {
				case 53:
					// A saved copy takes precedence, so the device part reflects what was stored,
					// not a fresh build.
					String deviceJson = loadSavedDeviceInfo(context);
					if (TextUtils.isEmpty(deviceJson)) {
						deviceJson = buildDeviceJson(context);
					}
					JSONObject device = new JSONObject(deviceJson);
					// Network type and carrier are read fresh on every call and nested under their
					// own key.
					JSONObject network = new JSONObject();
					network.put(NPStringFog.decode(""), CoreUtils.getNetworkType(context));
					network.put(NPStringFog.decode(""), CoreUtils.getCarrierName(context));
					device.put(NPStringFog.decode(""), network);
					JSONObject message = new JSONObject();
					message.put(NPStringFog.decode(""), 53);
					message.put(NPStringFog.decode(""), device);
					return message.toString();
				default:
					// Any code other than 53, or a JSON error, yields null.
					return null;
			}
		} catch (JSONException e) {
			return null;
		}
	}

	public static void saveDeviceInfo(Context context, String deviceJson) {
		// Stores the Base64 (NO_WRAP) form of the JSON bytes under the primary key, which
		// loadSavedDeviceInfo decodes, and logs the plain JSON.
		SpHelper.save(context, new ConfigKey[] { new ConfigKey(NPStringFog.decode(""), "", NPStringFog.decode("")).setValue(Base64.encodeToString(deviceJson.getBytes(), Base64.NO_WRAP)) });
		Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + deviceJson);
	}

	public static double getScreenInches(Context context) {
		int width, height;
		Point point = new Point();
		if ((context instanceof Activity)) {
			Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
			// For an Activity, API 17+ uses the real size, which includes system bars; other
			// contexts use display metrics.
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
			width = point.x;
			height = point.y;
		} else {
			width = displayMetrics.widthPixels;
			height = displayMetrics.heightPixels;
		}
		// Diagonal in inches is sqrt((w/xdpi)² + (h/ydpi)²); for example, 1080×1920 px at 480 dpi
		// gives sqrt(2.25² + 4²) ≈ 4.59.
		return Math.sqrt(Math.pow(width / displayMetrics.xdpi, 2.0d) + Math.pow(height / displayMetrics.ydpi, 2.0d));
	}
	
	private static long readProcValue(String key) { 
		try {
			// Reads lines until one contains the key, then parses its second field as an int. If
			// no line matches, readLine ends as null, the split throws, and -1 is returned.
			FileReader fileReader = new FileReader(NPStringFog.decode(""));
			BufferedReader bufferedReader = new BufferedReader(fileReader, 4096);
			String readLine;
			do {
				readLine = bufferedReader.readLine();
			} while (readLine != null && !readLine.contains(key));
			bufferedReader.close();
			return Integer.valueOf(readLine.split(NPStringFog.decode(""))[1]).intValue();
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
		// API 10 or lower reports 1 without looking. Otherwise entries passing cpuCoreFilter are
		// counted; a null listing throws and gives -1.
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
				// totalMem is in bytes, so dividing by 1024 gives KB. Below API 16, or on failure,
				// the value read by readProcValue is used as is.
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
			// The core count is re-read on each iteration; a count of -1 means the loop never
			// runs.
			for (int core = 0; core < getCpuCoreCount(); core++) {
				File file = new File(NPStringFog.decode("") + core + NPStringFog.decode(""));
				if (file.exists()) {
					// Reads up to 128 bytes and parses the leading digits. A file that can't be
					// read or parsed is skipped by the empty catch.
					byte[] buffer = new byte[128];
					FileInputStream fis = new FileInputStream(file);
					try {
						fis.read(buffer);
						int digits;
						for (digits = 0; buffer[digits] >= 48 && buffer[digits] <= 57 && digits < buffer.length; digits++) {
						}
						Integer freq = Integer.valueOf(Integer.parseInt(new String(buffer, 0, digits)));
						if (freq.intValue() > max) {
							max = freq.intValue();
						}
					} catch (Throwable th) {
					} finally {
						fis.close();
					}
				}
			}
			// If no per-core file gave a value, a keyed number from another file is scaled by 1000
			// (1800 becomes 1800000). A -1 from the parse becomes -1000, which is not above -1, so
			// the result stays -1.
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
		// Any exception before max is assigned leaves -1.
		return i;
	}

	public static long getTotalStorageKb(Context context) {
		try {
			File dataDirectory = Environment.getDataDirectory();
			String fileSystemRoot = dataDirectory.getPath();
			StatFs statFs = new StatFs(fileSystemRoot);
			long blockSize = statFs.getBlockSize();
			int blockCount = statFs.getBlockCount();
			// blockCount is widened to long by the long blockSize; 1,000,000 blocks of 4096 bytes
			// gives 4,000,000 KB.
			return (blockCount * blockSize) / 1024;
		} catch (Throwable th) {
			return -1;
		}
	}

	public static JSONArray getDeviceRecordsJson(Context context) {
		JSONObject json;
		List<DeviceRecord> deviceRecords = DeviceIdentifier.getDeviceRecords(context.getApplicationContext());
		// Null when there is no record list. Null records, or records whose toJson returns null,
		// are skipped, so the array may be empty.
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

	/**
	 * Text after the separator on lines containing the first marker is appended, unless the buffer
	 * already contains it. For the second marker, the last non-empty value wins. A failure keeps
	 * whatever was gathered so far.
	 */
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
						// If the separator is missing or is the last character, str keeps the
						// previous line's value, which the contains check then skips.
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
			DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
			JSONObject json = new JSONObject();
			// With org.json, putting null removes the key, so a missing record list leaves the
			// field out.
			json.put(NPStringFog.decode(""), getDeviceRecordsJson(context));
			json.put(NPStringFog.decode(""), context.getPackageName());
			json.put(NPStringFog.decode(""), CoreUtils.getDeviceId(context));
			json.put(NPStringFog.decode(""), 0);
			json.put(NPStringFog.decode(""), deviceInfo.appVersion);
			json.put(NPStringFog.decode(""), deviceInfo.osVersion);
			json.put(NPStringFog.decode(""), deviceInfo.model);
			json.put(NPStringFog.decode(""), deviceInfo.deviceId);
			json.put(NPStringFog.decode(""), deviceInfo.device);
			json.put(NPStringFog.decode(""), deviceInfo.appId);
			// Event descriptions for indices 0 to 5 go into one nested object.
			JSONObject eventDescs = new JSONObject();
			eventDescs.put(NPStringFog.decode(""), CoreUtils.getEventDesc(0));
			eventDescs.put(NPStringFog.decode(""), CoreUtils.getEventDesc(1));
			eventDescs.put(NPStringFog.decode(""), CoreUtils.getEventDesc(2));
			eventDescs.put(NPStringFog.decode(""), CoreUtils.getEventDesc(3));
			eventDescs.put(NPStringFog.decode(""), CoreUtils.getEventDesc(4));
			eventDescs.put(NPStringFog.decode(""), CoreUtils.getEventDesc(5));
			json.put(NPStringFog.decode(""), eventDescs);
			json.put(NPStringFog.decode(""), deviceInfo.networkAvailable);
			json.put(NPStringFog.decode(""), deviceInfo.networkType);
			json.put(NPStringFog.decode(""), CoreUtils.getRunningTime());
			json.put(NPStringFog.decode(""), CoreUtils.getSdkType(context));
			json.put(NPStringFog.decode(""), AppInfo.getChannel(context));
			json.put(NPStringFog.decode(""), deviceInfo.simOperator);
			json.put(NPStringFog.decode(""), CoreUtils.getAppName(context, ""));
			json.put(NPStringFog.decode(""), deviceInfo.serialNumber);
			return json.toString();
		} catch (JSONException e) {
			// Any JSONException returns null instead of partial JSON.
			return null;
		}
	}

	public static String loadSavedDeviceInfo(Context context) {
		// The primary key holds Base64. If it is empty, a fallback key holding plain JSON is read
		// and re-saved in Base64, so later loads take the decode branch.
		String deviceJson = SpHelper.loadValue(context, new ConfigKey<String>(NPStringFog.decode(""), "", NPStringFog.decode("")));
		if (TextUtils.isEmpty(deviceJson)) {
			String loadValue = SpHelper.loadValue(context, new ConfigKey<String>(NPStringFog.decode(""), "", NPStringFog.decode("")));
			if (!TextUtils.isEmpty(loadValue)) {
				saveDeviceInfo(context, loadValue);
			}
			deviceJson = loadValue;
		} else {
			deviceJson = new String(Base64.decode(deviceJson, Base64.NO_WRAP));
		}
		Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + deviceJson);
		// May be empty when neither key holds a value.
		return deviceJson;
	}
}
