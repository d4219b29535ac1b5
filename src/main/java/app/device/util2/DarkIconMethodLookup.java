/*
 * Uses reflection to look up a public Activity method named setStatusBarDarkIcon that takes a
 * primitive boolean, returning the Method or null when the lookup throws; a single shared lookup
 * is held in instance.
 */
package app.device.util2;

import android.app.Activity;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DarkIconMethodLookup extends Lambda<Method> implements Function0<Method> {
    public static final DarkIconMethodLookup instance = new DarkIconMethodLookup();

    public DarkIconMethodLookup() {
        super(0);
    }

    @Override
    public Method invoke() {
        try {
            return Activity.class.getMethod("setStatusBarDarkIcon", Boolean.TYPE);
        } catch (Exception ignored) {
            // the method is not available here
            return null;
        }
    }
}
