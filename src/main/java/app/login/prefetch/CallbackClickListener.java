/*
 * Adapts a Callback into a view click listener: every click calls the callback's onSuccess with
 * null as its data.
 */
package app.login.prefetch;

import android.view.View;

import org.velreren.video.module.icommunication.Callback;

public final class CallbackClickListener implements View.OnClickListener {
    public final Callback callback;

    public CallbackClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onSuccess(null);
    }
}
