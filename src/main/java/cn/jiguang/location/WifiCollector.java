/*
 * Builds a list of Wi-Fi access points with SSIDs passed through CoreUtils.sha1Hex: the connected
 * network first, then up to nine scanned networks, strongest first. collectWifi returns null when
 * the policy check fails, no WifiManager exists or Wi-Fi is off. It returns only the connected
 * entry when, on API 23+, neither checked permission is held, or when the scan list is empty.
 */
package cn.jiguang.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.jiguang.location.model.WifiInfo2;
import cn.jiguang.log.Logger;
import cn.jiguang.task.CoreUtils;
import obfuse.NPStringFog;

class WifiCollector {

	private Context context;

	WifiCollector(Context context) {
		this.context = context;
	}

	List<WifiInfo2> collectWifi() {
		if (!CoreUtils.checkPolicy(context)) {
			return null;
		}
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(NPStringFog.decode(""));
		if (wifiManager == null) {
			Logger.warn(NPStringFog.decode(""), "");
			return null;
		}

		if (!wifiManager.isWifiEnabled()) {
			return null;
		}

		List<WifiInfo2> wifilist2 = new ArrayList<WifiInfo2>();

		android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// 当前连接的wifi放到第一个来
		WifiInfo2 wifiInfo2 = new WifiInfo2();
		wifiInfo2.timestamp = CoreUtils.getStartTime(context);
		wifiInfo2.ssid = CoreUtils.sha1Hex(wifiInfo.getSSID());
		wifiInfo2.bssid = NPStringFog.decode("");
		wifiInfo2.rssi = wifiInfo.getRssi();
		// Both the connected and the scanned entries keep the BSSID in capabilities; the filter
		// below compares against this field.
		wifiInfo2.capabilities = wifiInfo.getBSSID();

		Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + wifiInfo2.toString());

		wifilist2.add(wifiInfo2);

		if (Build.VERSION.SDK_INT >= 23) {
			boolean isLocate = CoreUtils.hasPermission(context, NPStringFog.decode("")) || CoreUtils.hasPermission(context, NPStringFog.decode(""));
			if (!isLocate) {
				Logger.warn(NPStringFog.decode(""), "");
				return wifilist2;
			}
		}

		List<ScanResult> wifilist = wifiManager.getScanResults();

		if ((wifilist == null) || (wifilist.size() == 0)) {
			Logger.warn(NPStringFog.decode(""), "");
			return wifilist2;
		}

		Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + wifilist);

		// Iterating over a copy lets entries be removed from wifilist without a
		// ConcurrentModificationException.
		List<ScanResult> interList = new ArrayList(wifilist);

		for (ScanResult result : interList) {
			String ssid = CoreUtils.sha1Hex(result.SSID);
			// This drops the scan entry for the connected network, which is already first in the
			// list, and any entry with a level below -200.
			if ((wifiInfo2.ssid.equals(ssid)) && (wifiInfo2.capabilities.equals(result.BSSID))) {
				wifilist.remove(result);
			} else {
				if (result.level < -200) {
					wifilist.remove(result);
				} else {
					// Each member of a pair sharing SSID and BSSID finds the other in the copy, so
					// every copy of a duplicate is removed, not just the extras.
					for (ScanResult temp : interList) {
						if (temp != result) {
							if ((result.SSID.equals(temp.SSID)) && (result.BSSID.equals(temp.BSSID))) {
								wifilist.remove(result);
							}
						}
					}
				}
			}
		}
		interList.clear();

		Collections.sort(wifilist, new Comparator<ScanResult>() {
			public int compare(ScanResult o1, ScanResult o2) {
				// The order is descending by level: o1 = -40 and o2 = -70 give -70 - (-40) = -30,
				// placing -40 first.
				return o2.level - o1.level;
			}
		});

		for (int z = 0; z < wifilist.size(); z++) {
			// The loop stops after indexes 0 to 8, so the result holds at most ten entries,
			// counting the connected one.
			if (z == 9) {
				break;
			}
			ScanResult nearWifi = (ScanResult) wifilist.get(z);
			String SSID = CoreUtils.sha1Hex(nearWifi.SSID);

			WifiInfo2 wifiInfo_ = new WifiInfo2();

			wifiInfo_.timestamp = CoreUtils.getStartTime(context);
			wifiInfo_.ssid = SSID;
			wifiInfo_.bssid = null;

			// Only the strongest scanned entry gets the marker bssid; the rest keep null.
			if (z == 0) {
				wifiInfo_.bssid = NPStringFog.decode("");
			}
			wifiInfo_.rssi = nearWifi.level;
			wifiInfo_.capabilities = nearWifi.BSSID;

			wifilist2.add(wifiInfo_);
		}
		return wifilist2;
	}
}
