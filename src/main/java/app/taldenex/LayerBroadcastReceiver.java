/*
 * Reacts to broadcasts about the layer: going to background or the layer closing resets the
 * manager, and a position change stores new offsets in the shared layer state. The stored offsets
 * are read the next time the popup is shown.
 */
package app.taldenex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import app.ui.compat.DisplayHelper;

public class LayerBroadcastReceiver extends BroadcastReceiver {
    public final TaldeNexLayerManager manager;
    public LayerBroadcastReceiver(TaldeNexLayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("org.velreren.video.action.ENTER_BACKGROUND".equals(intent.getAction())
                || "action_layer_closed".equals(intent.getAction())) {
            manager.reset();
        } else if ("action_layer_position_changed".equals(intent.getAction())) {
            int offsetX = intent.getIntExtra("offsetX", 0);
            // A null context or null resources counts as portrait.
            boolean isLandscape = (context != null && context.getResources() != null)
                    && (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            // In landscape the cached display height stands in for the current width; a cached
            // value of zero or less is filled from the default metrics and stored back in the
            // matching field.
            int dispWidth = isLandscape ? DisplayHelper.displayHeight : DisplayHelper.displayWidth;
            if (dispWidth <= 0) {
                final DisplayMetrics metrics = new DisplayMetrics();
                DisplayHelper.getDefaultDisplayMetrics(context, metrics);
                dispWidth = metrics.widthPixels;
                if (isLandscape) {
                    DisplayHelper.displayHeight = dispWidth;
                } else {
                    DisplayHelper.displayWidth = dispWidth;
                }
            }

            // Without an offsetY extra the vertical offset defaults to a fifth of that width, e.g.
            // 216 px for a width of 1080.
            int offsetY = intent.getIntExtra("offsetY", dispWidth/5);

            manager.layerState.posX = offsetX;
            // Assigning posY directly means getPosY will not recompute its default.
            manager.layerState.posY = offsetY;
        }
    }
}
