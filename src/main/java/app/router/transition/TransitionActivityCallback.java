/*
 * Startup callback whose constructor ignores all its arguments, so instances hold no state.
 */
package app.router.transition;

import android.content.Context;

import app.router.startup.StartupHolder;

import org.velreren.video.router.view.TransitionActivity;

public class TransitionActivityCallback implements StartupHolder.Startup<Void> {
    public TransitionActivityCallback(TransitionActivity activity, String from, String to, Context context) {
    }
}
