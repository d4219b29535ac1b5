/*
 * A LiveData with no payload: invokeCallback runs the optional callback, then sets a null value so
 * observers learn the work is done.
 */
package app.async;

import android.arch.lifecycle.MutableLiveData;

import android.support.annotation.MainThread;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackTask extends MutableLiveData<Void> {

    public CallbackTask(Function0 callback, int mask) {
        // Bit 1 of mask drops the given callback, so invokeCallback only publishes.
        if ((mask & 1) != 0)
            callback = (Function0) null;

        this.callback = callback;
    }

    @MainThread
    public final void invokeCallback() {
        if (this.callback != null)
            this.callback.invoke();

        this.setValue((Void) null);
    }

    public final Function0<Unit> callback;

}
