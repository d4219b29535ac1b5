/*
 * Reads the stored front light setting and defaults to AUTO. A stored text that matches no
 * constant name makes valueOf throw IllegalArgumentException.
 */
package app.camera3;

import android.content.SharedPreferences;

public enum FrontLightMode  {
      ON,  AUTO,  OFF;
    
    public static FrontLightMode fromPreferences(SharedPreferences sharedPrefs) {
        String currentSetting = sharedPrefs.getString("preferences_front_light_mode", AUTO.toString());
        return (currentSetting == null) ? AUTO : FrontLightMode.valueOf(currentSetting);
    }
}
