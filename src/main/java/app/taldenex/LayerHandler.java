/*
 * Runs popup work on the given looper's thread and dispatches three message codes. The show and
 * update codes both show the popup through the manager, but only once an anchor view exists, and
 * the dismiss code removes it; unknown codes are ignored.
 */
package app.taldenex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.debug.DebugLog;

public class LayerHandler extends Handler {
    public final TaldeNexLayerManager manager;

    public LayerHandler(TaldeNexLayerManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // MSG_SHOW_BACK_LAYER
                DebugLog.debug("TaldeNexLayerManager", "receive MSG_SHOW_BACK_LAYER");
                // Without an anchor there is no view to place the window against, so the message
                // is dropped rather than queued again.
                if (manager.anchorView != null) {
                    TaldeNexLayerManager.showPopup(manager);
                }
                break;
            case 2: // MSG_DISMISS_BACK_LAYER
                DebugLog.debug("TaldeNexLayerManager", "receive MSG_DISMISS_BACK_LAYER");
                manager.dismissPopup();
                break;
            case 3: // MSG_POP_INFO_UPDATE
                DebugLog.debug("TaldeNexLayerManager", "receive MSG_POP_INFO_UPDATE");
                if (manager.anchorView != null) {
                    TaldeNexLayerManager.showPopup(manager);
                }
                break;
            default:
        }
    }
}
