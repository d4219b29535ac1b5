package app.bus;

import app.bus.marker.BusSubscriber;

import event.dispatch.EventBus;

import android.arch.lifecycle.MutableLiveData;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public abstract class BusObject {
    @NotNull
    public final String uuid;

    /**
     * Does nothing unless this object implements BusSubscriber. A failed registration (a subscriber with no
     * handler, such as SettingModel) is printed, as BaseActivity and BaseFragment do, so the object is still made.
     */
    public void register() {
        if (this instanceof BusSubscriber) {
            try {
                EventBus.getDefault().register(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void unregister() {
        if (this instanceof BusSubscriber) {
            try {
                // Any Throwable is swallowed, so unregistering never propagates an error to the
                // caller.
                EventBus.getDefault().unregister(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public BusObject() {
        String uuid = UUID.randomUUID().toString();
        this.uuid = uuid;
        new MutableLiveData<>();
        // A subscriber hears events from the moment it is made; unregister() ends that.
        register();
    }
}
