/*
 * Shows the popup window if a popup exists and is not already on screen, placing it from the
 * bottom-left corner at the stored offsets, then posts the slide guide to the anchor view's queue
 * so it runs after the window is up.
 */
package app.taldenex;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.log.debug.DebugLog;
import app.plugin.util.PluginUtils;

public class ShowPopupRunnable implements Runnable {
    public final TaldeNexLayerManager manager;

    public ShowPopupRunnable(TaldeNexLayerManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        if (manager.popupLayer != null && !manager.popupLayer.isShowing()) {
            DebugLog.debug("TaldeNexLayerManager", "show popupwindow");
            final PopupView popupLayer = manager.popupLayer;
            final int posX = manager.layerState.posX;
            // getPosY may compute the default offset here on first use.
            final int posY = manager.layerState.getPosY();
            final PopupWindow popupWindow = popupLayer.popupWindow;
            if (popupWindow != null && !popupWindow.isShowing()) {
                try {
                    // A BadTokenException, thrown when the anchor's window token can no longer
                    // host the popup, goes to the shared handler instead of crashing.
                    popupLayer.popupWindow.showAtLocation(popupLayer.anchor, Gravity.LEFT | Gravity.BOTTOM, posX, posY);
                } catch (WindowManager.BadTokenException e) {
                    PluginUtils.handleException((Throwable) e);
                }
            }

            final View anchorView = manager.anchorView;
            if (null != anchorView) {
                anchorView.post(new SlideGuideRunnable(manager));
            }
        }
    }
}
