/*
 * Initializes JLibrary on demand: returns false while OaidManager.enabled is set or when InitEntry
 * throws, and true once any call has succeeded.
 */
package org.velreren.video.util.oaid;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

import app.ids.oaid.OaidManager;

public class OaidLoader {
	public static volatile boolean hasInitialized = false;
	public static boolean loadEntry(Context context) {
		if(OaidManager.enabled) return false;
		if(hasInitialized) return true;
		try {
			JLibrary.InitEntry(context);
			// Set only after InitEntry returns, so a throwing call leaves the flag false and the
			// next call tries again.
			hasInitialized = true;
			return true;
		} catch(Throwable t) {
			t.printStackTrace();
		}
		return false;
	}	
}
