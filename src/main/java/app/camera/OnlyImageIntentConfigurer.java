/*
 * A shared intent configurer that sets the boolean extra extra_only_image to true. Its receiver
 * must be an Intent, or the cast throws ClassCastException.
 */
package app.camera;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OnlyImageIntentConfigurer extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final OnlyImageIntentConfigurer INSTANCE = new OnlyImageIntentConfigurer();

    public OnlyImageIntentConfigurer() {
        super(1);
    }

    @Override
    public Unit invoke(Object receiver) {
        Intent intent = (Intent) receiver;
        intent.putExtra("extra_only_image", true);
        return Unit.INSTANCE;
    }
}
