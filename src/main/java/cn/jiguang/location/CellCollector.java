/*
 * Builds a snapshot of the serving mobile cell: operator codes and name, network type, and the
 * signal, cell id and area code of one cell. Each collectCell call replaces the stored CellInfo2,
 * and getCell returns whatever was last stored. Above API 17 the cell fields are read at once from
 * the list of all cells. On older levels a SignalListener fills them in later, so getCell right
 * after collectCell may not have them yet.
 */
package cn.jiguang.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.List;

import cn.jiguang.location.model.CellInfo2;
import cn.jiguang.log.Logger;
import cn.jiguang.task.CoreUtils;
import obfuse.NPStringFog;

@SuppressLint("MissingPermission") class CellCollector {

	private Context context;
	private final TelephonyManager telephonyManager;
	private CellInfo2 cellInfo;

	CellCollector(Context context) {
		this.context = context;
		// collectCell returns early when this is null, so SignalListener is never registered
		// without a manager.
		this.telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
	}

	CellInfo2 getCell() {
		return cellInfo;
	}

	void collectCell() {
		if (telephonyManager == null) {
			Logger.warn(NPStringFog.decode(""), "");
			return;
		}

		// A new object is made on each call; a SignalListener still registered from an earlier
		// call writes into whichever object this field holds when it fires.
		this.cellInfo = new CellInfo2();
		this.cellInfo.timestamp = CoreUtils.getStartTime(context);

		String operator = telephonyManager.getNetworkOperator();
		// The first three characters are the MCC and the rest the MNC, e.g. "46001" gives mcc 460
		// and mnc 1; strings of three characters or fewer leave both fields at their defaults.
		if (operator.length() > 3) {
			this.cellInfo.mcc = Integer.parseInt(operator.substring(0, 3));
			this.cellInfo.mnc = Integer.parseInt(operator.substring(3));
		}
		this.cellInfo.operatorName = telephonyManager.getNetworkOperatorName();
		this.cellInfo.networkTypeName = CoreUtils.getMessageName(telephonyManager.getNetworkType());
		this.cellInfo.networkType = CoreUtils.getStringByCode(context, telephonyManager.getNetworkType());

		if (Build.VERSION.SDK_INT > 17) {
			List<CellInfo>  list = telephonyManager.getAllCellInfo();
			if (list != null && list.size() > 0) {
				// stop at the first cell whose id is below the type's upper bound
				for (CellInfo cellInfo : list) {
					if (cellInfo == null) {
						continue;
					}
					// Each recognised cell overwrites signal, cid and lac before the bound check,
					// so if no cell passes, the last recognised cell's values remain. Example: an
					// LTE cell with ci 2147483647 is not below 268435455, so the loop continues
					// and a later cell may replace it. Cell types outside these four branches are
					// skipped.
					if (cellInfo instanceof CellInfoLte) {
						CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;

						CellSignalStrengthLte signal;
						CellIdentityLte identity;
						signal = cellInfoLte.getCellSignalStrength();
						identity = cellInfoLte.getCellIdentity();

						this.cellInfo.signal = signal.getDbm();
						this.cellInfo.cid = identity.getCi();
						this.cellInfo.lac = identity.getTac();

						if (this.cellInfo.cid < 268435455) {
							break;
						}
					} else if (cellInfo instanceof CellInfoGsm) {
						CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;

						CellSignalStrengthGsm signal;
						CellIdentityGsm identity;
						signal = cellInfoGsm.getCellSignalStrength();
						identity = cellInfoGsm.getCellIdentity();

						this.cellInfo.signal = signal.getDbm();
						this.cellInfo.cid = identity.getCid();
						this.cellInfo.lac = identity.getLac();

						if (this.cellInfo.cid < 65535) {
							break;
						}

					} else if (cellInfo instanceof CellInfoCdma) {
						CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;

						CellSignalStrengthCdma signal;
						CellIdentityCdma identity;
						signal = cellInfoCdma.getCellSignalStrength();
						identity = cellInfoCdma.getCellIdentity();

						this.cellInfo.signal = signal.getDbm();
						this.cellInfo.cid = identity.getBasestationId();
						this.cellInfo.lac = identity.getNetworkId();

						if (this.cellInfo.cid < 65535) {
							break;
						}

					} else if (cellInfo instanceof CellInfoWcdma) {
						CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;

						CellSignalStrengthWcdma signal;
						CellIdentityWcdma identity;
						signal = cellInfoWcdma.getCellSignalStrength();
						identity = cellInfoWcdma.getCellIdentity();

						this.cellInfo.signal = signal.getDbm();
						this.cellInfo.cid = identity.getCid();
						this.cellInfo.lac = identity.getLac();

						if (this.cellInfo.cid < 268435455) {
							break;
						}
					}
				}
			}
		} else {
			// The result arrives asynchronously: the listener runs on signal changes and
			// unregisters itself once it has read a cell location.
			telephonyManager.listen(new SignalListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		}
	}

	private class SignalListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			try {
				super.onSignalStrengthsChanged(signalStrength);
				// This stores the GSM strength value from SignalStrength, not the dBm reading that
				// the newer path stores.
				cellInfo.signal = signalStrength.getGsmSignalStrength();

				CellLocation cellLocation = telephonyManager.getCellLocation();
				// Returning here skips the LISTEN_NONE call, so the listener stays registered and
				// tries again on the next change.
				if (cellLocation == null) {
					return;
				}
				if (cellLocation instanceof GsmCellLocation) {
					cellInfo.cid = ((GsmCellLocation) cellLocation).getCid();
					cellInfo.lac = ((GsmCellLocation) cellLocation).getLac();

				} else if (cellLocation instanceof CdmaCellLocation) {
					cellInfo.cid = ((CdmaCellLocation) cellLocation).getBaseStationId();
					cellInfo.lac = ((CdmaCellLocation) cellLocation).getNetworkId();
				}
				// Unregistering after the first usable reading makes the listener one-shot; an
				// exception above is swallowed and also leaves it registered.
				telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
			} catch (Throwable e) {
			}
		}
	}
}
