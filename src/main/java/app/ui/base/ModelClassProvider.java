/*
 * Declares, as a Class token, the BusObject subclass an implementor works with.
 */
package app.ui.base;

import app.bus.BusObject;

import org.jetbrains.annotations.NotNull;

/**
 * @see BaseViewModelFragment
 */
public interface ModelClassProvider<T extends BusObject> {
    @NotNull
    Class<T> getModelClass();
}
