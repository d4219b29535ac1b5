/*
 * Wraps a head-tracker object created by reflection from a class name, loaded from the app's own
 * APK. Each method looks up its target on the tracker's runtime class and invokes it. When tracker
 * is null because loading failed, the methods do nothing or return false.
 */
package com.norvabex.player.nativemediaplayer.sensor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Method;

public class SensorImpl {
	public Object tracker = null;

	public SensorImpl(Context context, String className) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
			// The class loader reads the app's installed APK and delegates to the app's loader
			// first. Any failure here, such as a missing class or factory method, leaves tracker
			// null.
			PathClassLoader classLoader = new PathClassLoader(ai.sourceDir, context.getClassLoader());
			Class<?> headTrackerClass = classLoader.loadClass(className);
			Method createFromContext = headTrackerClass.getDeclaredMethod("createFromContext", Context.class);
			createFromContext.setAccessible(true);
			// createFromContext is static, so invoke ignores the receiver argument.
			tracker = createFromContext.invoke(headTrackerClass, context);
		} catch (Exception e) {
			tracker = null;
			Log.d("CLog", "Load cardboard.jar failed, can not use sensor...");
		}
	}

	public void getLastHeadView(float[] headView, int offset) {
		if (tracker != null) {
			try {
				// getDeclaredMethod finds only methods declared on the tracker's own class, not
				// inherited ones. Failures are printed and leave headView unchanged.
				Method getLastHeadView = tracker.getClass().getDeclaredMethod("getLastHeadView", float[].class, int.class);
				getLastHeadView.invoke(tracker, headView, offset);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void resetTracker() {
		if (tracker != null) {
			try {
				Method resetTracker = tracker.getClass().getDeclaredMethod("resetTracker");
				resetTracker.invoke(tracker);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the invoke did not throw. Sensor uses this to decide whether to start
	 * polling.
	 */
	public boolean startTracking() {
		if (tracker != null) {
			try {
				Method startTracking = tracker.getClass().getDeclaredMethod("startTracking");
				startTracking.invoke(tracker);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean stopTracking() {
		if (tracker != null) {
			try {
				Method stopTracking = tracker.getClass().getDeclaredMethod("stopTracking");
				stopTracking.invoke(tracker);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
