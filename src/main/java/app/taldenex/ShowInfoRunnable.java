/*
 * Reloads the layer's JSON configuration with the flag true, opposite to HideInfoRunnable; a
 * JSONException is printed and swallowed so it never leaves run.
 */
package app.taldenex;

import android.content.Context;

import org.json.JSONException;

public class ShowInfoRunnable implements Runnable {
    public final Context context;
    public final TaldeNexLayerManager manager;
    public ShowInfoRunnable(TaldeNexLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            manager.loadJsonConfig(context, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
