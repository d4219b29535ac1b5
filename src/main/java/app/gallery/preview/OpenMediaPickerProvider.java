/*
 * Holds the starting BaseActivity and a configurer that may be null; each invoke returns a new
 * OpenMediaPickerAction bound to this provider, which reads both fields only when that action
 * runs.
 */
package app.gallery.preview;

import app.ui.base.BaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenMediaPickerProvider extends Lambda<OpenMediaPickerAction> implements Function0<OpenMediaPickerAction> {
    public final BaseActivity factory;
    public final Function1 launcher;

    @Override
    public OpenMediaPickerAction invoke() {
        return new OpenMediaPickerAction(this);
    }

    public OpenMediaPickerProvider(BaseActivity activity, Function1 function1) {
        super(0);
        this.factory = activity;
        this.launcher = function1;
    }
}
