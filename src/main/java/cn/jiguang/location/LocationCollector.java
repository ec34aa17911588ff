/*
 * Obtains a single location fix through a process-wide singleton and keeps it as a LocationInfo.
 * start picks a provider, creates a HandlerThread and posts a message. LocationHandler then
 * requests updates on that thread and schedules a timeout. A delivered fix, a timeout or a failure
 * all end in stop(), which removes updates, drops pending messages and quits the thread; isStopped
 * and getLocationInfo expose the outcome. getLastLocation instead ranks three cached last-known
 * fixes with isBetterLocation and accepts the winner only if it is under 30 seconds old.
 */
package cn.jiguang.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.location.model.LocationInfo;
import cn.jiguang.log.Logger;
import cn.jiguang.task.CoreUtils;
import obfuse.NPStringFog;

@SuppressLint("MissingPermission") class LocationCollector {

	/**
	 * Created lazily with double-checked locking; only the context passed on the first call is
	 * kept.
	 */
	private static LocationCollector instance;
	private static final Object lock = new Object();

	private Context context;

	/**
	 * Every callback here that calls stop() ends the session, so the first delivered fix is the
	 * only one stored.
	 */
	private LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {

			try {
				Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + location + NPStringFog.decode("") + provider);
				updateLocation(location);
				stop();
			} catch (Throwable e) {
				Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
			}
		}

		public void onProviderDisabled(String arg0) {
			Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + arg0);
			stop();
		}

		public void onProviderEnabled(String provider) {
			Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + provider);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + status);
			// 0 is LocationProvider.OUT_OF_SERVICE; any other status keeps the request alive.
			if (status == 0) {
				stop();
			}
		}
	};

	protected Handler handler;
	private LocationManager locationManager;
	private String provider;
	private LocationInfo locationInfo;

	private boolean stopped;

	private LocationCollector(Context context) {
		this.context = context;
		this.locationManager = (LocationManager) context.getSystemService(NPStringFog.decode(""));
	}

	public static LocationCollector getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new LocationCollector(context);
				}
			}
		}
		return instance;
	}

	private void updateLocation(Location location) {
		// A null location clears the previous result instead of keeping it.
		if (location == null) {
			locationInfo = null;
			return;
		}

		Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + location.getTime());

		// The existing object is reused, so a LocationInfo already returned by getLocationInfo or
		// getLastLocation changes with later updates.
		if (locationInfo == null) {
			locationInfo = new LocationInfo();
		}

		locationInfo.timestamp = CoreUtils.getTimeSince(context, location.getTime());
		locationInfo.provider = location.getProvider();
		locationInfo.latitude = location.getLatitude();
		locationInfo.longitude = location.getLongitude();
		locationInfo.accuracy = location.getAccuracy();
		locationInfo.speed = location.getSpeed();
	}

	private boolean isBetterLocation(Location location, Location bestLocation) {
		if (location == null) {
			return false;
		}
		if (bestLocation == null) {
			return true;
		}
		// Fixes more than 120000 ms (two minutes) apart are decided by age alone. Closer ones are
		// decided by accuracy, then recency and provider.
		long timeDelta = location.getTime() - bestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > 120000L;
		boolean isSignificantlyOlder = timeDelta < -120000L;
		boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer) {
			return true;
		}

		if (isSignificantlyOlder) {
			return false;
		}

		// The int cast truncates: accuracies 20.7 and 20.2 give delta 0, which counts as neither
		// more nor less accurate. Example: a fix 30 s newer with accuracy 50 against 20 has delta
		// 30, so only the last rule can accept it, and only from the same provider.
		int accuracyDelta = (int) (location.getAccuracy() - bestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		boolean isFromSameProvider = isSameProvider(location.getProvider(), bestLocation.getProvider());

		if (isMoreAccurate) {
			return true;
		} else if ((isNewer) && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;
	}

	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * A thread is created only when no handler exists; stop() nulls the handler, so each start
	 * after a stop runs on a new thread.
	 */
	private void startThread() {
		try {
			if (this.handler == null) {
				HandlerThread mThread = new HandlerThread(NPStringFog.decode(""));
				mThread.start();
				this.handler = new LocationHandler(mThread.getLooper());
			}
		} catch (Throwable e) {
			Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + e);
		}
	}

	private void stopUpdates() {

		try {
			if (listener != null) {
				if (locationManager != null) {
					locationManager.removeUpdates(listener);
				} else {
					Logger.warn(NPStringFog.decode(""), "");
				}
			} else {
				Logger.warn(NPStringFog.decode(""), "");
			}
		} catch (Throwable e) {
			Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}

	}

	private void stop() {
		Logger.debug(NPStringFog.decode(""), "");

		stopped = true;

		stopUpdates();

		if (handler != null) {
			// Removing all four codes the handler uses keeps a pending timeout from acting after
			// the session has ended.
			if (handler.hasMessages(1004)) {
				handler.removeMessages(1004);
			}

			if (handler.hasMessages(1003)) {
				handler.removeMessages(1003);
			}

			if (handler.hasMessages(1001)) {
				handler.removeMessages(1001);
			}

			if (handler.hasMessages(1005)) {
				handler.removeMessages(1005);
			}

			try {
				handler.getLooper().quit();
			} catch (Throwable e) {
				Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
			} finally {
				// Nulling in finally lets the next start() build a fresh thread even if quit
				// threw.
				handler = null;
			}
		} else {
			Logger.warnQuiet(NPStringFog.decode(""), "");
		}
	}

	LocationInfo getLocationInfo() {
		return locationInfo;
	}

	class LocationHandler extends Handler {
		public LocationHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			// message sent once the update request has been issued
			int next = 1001;
			String tag;
			String message;

			switch (msg.what) {
				// This runs 20 s after a request that produced no fix, because a fix would have
				// called stop() and removed it. If the provider matches the checked name, the
				// handler switches provider, re-requests and re-arms this check for 10 s.
				// Otherwise, or on any error, the session stops.
				case 1001: {
					try {
						if ((provider != null) && (provider.equals(NPStringFog.decode("")))) {
							Logger.warn(NPStringFog.decode(""), "");
							provider = NPStringFog.decode("");
							stopUpdates();
							locationManager.requestLocationUpdates(provider, 2000L, 0.0F, listener);
							Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + provider + NPStringFog.decode(""));
							handler.sendEmptyMessageDelayed(1001, 10000L);
						} else {
							Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + provider + NPStringFog.decode(""));
							stop();
						}
					} catch (Throwable e) {
						Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
						stop();
					}
					return;
				}
				// Reached when start found neither preferred provider enabled. Updates are still
				// requested, but 1005 is scheduled, which logs and stops instead of attempting the
				// switch in 1001.
				case 1004:
					Logger.debug(NPStringFog.decode(""), "");
					next = 1005;
					// falls through
				case 1003: {
					try {
						// Requesting from the handler thread means the listener callbacks arrive
						// on this thread's Looper.
						locationManager.requestLocationUpdates(provider, 2000L, 0.0F, listener);
						Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + provider + NPStringFog.decode(""));
						handler.sendEmptyMessageDelayed(next, 20000L);
						// Returning skips the warn-and-stop tail below, which both catch branches
						// fall through to.
						return;
					} catch (SecurityException e) {
						tag = NPStringFog.decode("");
						message = "";
					} catch (Throwable e) {
						tag = NPStringFog.decode("");
						message = "";
					}
					break;
				}
				case 1005:
					tag = NPStringFog.decode("");
					message = NPStringFog.decode("") + provider + NPStringFog.decode("");
					break;
				default:
					return;
			}
			Logger.warn(tag, message);
			stop();
		}
	}

	void start() {
		// Clearing locationInfo keeps a fix from an earlier session from being reported while the
		// new one runs.
		stopped = false;
		locationInfo = null;
		if (locationManager == null) {
			Logger.warn(NPStringFog.decode(""), "");
			stopped = true;
			return;
		}
		startThread();
		if (handler != null) {
			// Providers are tried in a fixed order; the fallback posts 1004 so that its timeout
			// ends the session rather than switching.
			if (locationManager.isProviderEnabled(NPStringFog.decode(""))) {
				provider = NPStringFog.decode("");
				handler.sendEmptyMessage(1003);
			} else if (locationManager.isProviderEnabled(NPStringFog.decode(""))) {
				provider = NPStringFog.decode("");
				handler.sendEmptyMessage(1003);
			} else {
				provider = NPStringFog.decode("");
				handler.sendEmptyMessage(1004);
			}
		} else {
			Logger.warn(NPStringFog.decode(""), "");
			stopped = true;
		}
	}

	public LocationInfo getLastLocation() {
		try {
			Location lastLoc = locationManager.getLastKnownLocation(NPStringFog.decode(""));
			Location lastLoc2 = locationManager.getLastKnownLocation(NPStringFog.decode(""));
			Location lastLoc3 = locationManager.getLastKnownLocation(NPStringFog.decode(""));

			// lastLoc is kept only if it beats both others; otherwise the winner between lastLoc2
			// and lastLoc3 is taken. A null fix never beats anything, and any non-null fix beats
			// null, so with only lastLoc3 present it is chosen, and with all three null the result
			// is null.
			if (isBetterLocation(lastLoc, lastLoc2)) {
				if (!isBetterLocation(lastLoc, lastLoc3)) {
					lastLoc = lastLoc3;
				}
			} else if (isBetterLocation(lastLoc2, lastLoc3)) {
				lastLoc = lastLoc2;
			} else {
				lastLoc = lastLoc3;
			}

			if (lastLoc == null) {
				return null;
			}
			// Age is measured against wall-clock time; a fix 30 s or older yields null and leaves
			// locationInfo untouched.
			if (System.currentTimeMillis() - lastLoc.getTime() < 30 * 1000) {
				updateLocation(lastLoc);
				Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + locationInfo + NPStringFog.decode("") + System.currentTimeMillis());
				return locationInfo;
			}
		} catch (Throwable e) {
			Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}
		return null;
	}

	boolean isStopped() {
		return stopped;
	}

	public boolean isLocationEnabled() {
		try {
			if (locationManager != null) {
				// The answer is true when any of the three checked providers is enabled; every
				// exception path returns false.
				return (locationManager.isProviderEnabled(NPStringFog.decode(""))) || (locationManager.isProviderEnabled(NPStringFog.decode(""))) || (locationManager.isProviderEnabled(NPStringFog.decode("")));
			}
		} catch (SecurityException localSecurityException) {
			Logger.warn(NPStringFog.decode(""), "");
		} catch (IllegalArgumentException localIllegalArgumentException) {
			Logger.warn(NPStringFog.decode(""), "");
		} catch (Exception e) {
			Logger.warn(NPStringFog.decode(""), "");
		}
		return false;
	}
}
