/*
 * Reloads the layer's JSON configuration with the flag false, the counterpart of ShowInfoRunnable
 * which passes true; a JSONException is only printed, so it never leaves run.
 */
package app.taldenex;

import android.content.Context;

import org.json.JSONException;

public class HideInfoRunnable implements Runnable {
    public final Context context;
    public final TaldeNexLayerManager manager;
    public HideInfoRunnable(TaldeNexLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            manager.loadJsonConfig(context, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
