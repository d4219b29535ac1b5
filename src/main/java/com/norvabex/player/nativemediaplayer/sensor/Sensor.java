/*
 * Process-wide singleton that polls a head tracker, loaded through SensorImpl, on a background
 * thread and passes each sample to registered listeners. initialize must store a Context before
 * startListener can build the SensorImpl. The first successful start spawns a poll thread that
 * reads the head view, transposes it and notifies listeners every samplingPeriodMs. stopListener
 * clears isStarted once the last listener is gone, which ends the thread's loop. Release stops the
 * underlying tracker.
 */
package com.norvabex.player.nativemediaplayer.sensor;

import android.content.Context;
import android.util.Log;

import java.util.Vector;

public class Sensor implements ISensor {
	public Context appContext = null;
	public final String TAG = "CLog";
	public volatile SensorImpl impl = null;
	public volatile boolean isStarted = false;
	public long samplingPeriodMs = 10;  // ms
	volatile public Vector<ISensorDataListener> listenerVector = new Vector<ISensorDataListener>();
	public static volatile Sensor instance = null;
	private volatile Thread pollThread = null;

	/**
	 * Double-checked locking on the volatile field means concurrent first calls still create only
	 * one instance.
	 */
	public static Sensor getInstance() {
		if (instance == null) {
			synchronized (Sensor.class) {
				if (instance == null) {
					instance = new Sensor();
				}
			}
		}
		return instance;
	}

	private int getListenerIndex(ISensorDataListener listener) {
		int size = listenerVector.size();

		for (int i = 0; i < size; i++) {
			ISensorDataListener lt = listenerVector.get(i);
			// Matches by reference, not equals, so the same object is registered at most once.
			if (lt != null && lt == listener)
				return i;
		}
		return -1;
	}

	public synchronized void Release() {
		if (impl != null && !impl.stopTracking()) {
			Log.d(TAG, "Sensor stop tracking failed!");
		}
	}

	public synchronized boolean initialize(Context context) {
		if (context == null)
			return false;
		this.appContext = context;
		return true;
	}

	@Override
	public synchronized void reset() {
		Log.d(TAG, "Sensor reset");
		if (isStarted && impl != null) {
			impl.resetTracker();
		} else {
			Log.d(TAG, "Sensor is not strared yet...");
		}
	}

	@Override
	public synchronized void startListener(ISensorDataListener listener) {
		if (impl == null) {
			if (appContext == null)
				return;
			// The impl is built lazily, once. With no Context yet, the call returns before the
			// listener is even registered.
			impl = new SensorImpl(appContext, "com.google.vrtoolkit.cardboard.sensors.HeadTracker");
		}

		Log.d(TAG, "Sensor start");

		if (getListenerIndex(listener) == -1) {
			listenerVector.add(listener);
		}

		// A running poll thread already serves the newly added listener.
		if (isStarted) {
			Log.d(TAG, "Sensor is alread started...");
			return;
		}

		// If startTracking fails, the listener stays registered while isStarted stays false, so a
		// later startListener call retries.
		if (impl != null && impl.startTracking()) {
			isStarted = true;
			pollThread = new Thread() {
				public void run() {
					SensorData sensorData = new SensorData();

					// Comparing pollThread with this makes an older thread exit once a restart has
					// replaced it.
					while (isStarted && pollThread == this) {
						impl.getLastHeadView(sensorData.headView, 0);
						sensorData.transpose();

						// Locks the same monitor as the synchronized add and remove methods, so
						// the list cannot change mid-iteration. Every sample reuses one SensorData
						// object.
						synchronized (Sensor.this) {
							int size = listenerVector.size();
							for (int i = 0; i < size; i++) {
								ISensorDataListener listener = listenerVector.get(i);
								if (listener != null)
									listener.onSensorDataChanged(sensorData);
							}
						}

						// An interrupt is only printed; only isStarted or a replaced pollThread
						// ends the loop.
						try {
							sleep(samplingPeriodMs);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			pollThread.start();
		} else {
			Log.d(TAG, "Sensor start tracking failed!");
		}
	}

	@Override
	public synchronized void stopListener(ISensorDataListener listener) {
		if (impl == null)
			return;

		Log.d(TAG, "Sensor stop");
		int index = getListenerIndex(listener);
		if (index >= 0) {
			listenerVector.remove(index);
		}

		// While other listeners remain, polling continues.
		if (listenerVector.size() > 0)
			return;

		// Only the flag is cleared; the thread exits on its next check, and the tracker itself
		// keeps running until Release.
		if (isStarted) {
			isStarted = false;
		} else {
			Log.d(TAG, "Sensor is not started yet...");
		}
	}

}
