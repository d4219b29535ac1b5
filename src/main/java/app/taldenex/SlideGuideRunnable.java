/*
 * Plays the one-time slide guide: when the popup is showing, slide-to-close is enabled and the
 * saved preference says the guide has not yet been shown, the guide bar slides in from 500 px left
 * over 400 ms, the background is recolored and the preference is set so it does not play again.
 */
package app.taldenex;

import android.animation.ObjectAnimator;
import android.view.View;

import app.plugin.util.PluginUtils;

public class SlideGuideRunnable implements Runnable {
    public final TaldeNexLayerManager manager;

    public SlideGuideRunnable(TaldeNexLayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.popupLayer != null && manager.popupLayer.isShowing()
                && !PluginUtils.getBooleanPreference(manager.popupLayer.context, "slide_guide_show", false)) {
            if (manager.layerState.showSlideClose) {
                final PopupView popupLayer = manager.popupLayer;
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(popupLayer.guideView, "translationX", -500f, 0f);
                objectAnimator.setDuration(400);
                objectAnimator.addListener(new SlideHolder(popupLayer));
                objectAnimator.start();
                popupLayer.guideView.setVisibility(View.VISIBLE);
                popupLayer.setBackgroundColor(0xFF333333);

                // The flag is saved only when the guide actually played, so a popup with
                // slide-to-close off leaves it for a later one.
                PluginUtils.putBooleanPreference(manager.popupLayer.context, "slide_guide_show", true, false);
            }
        }
    }

}
