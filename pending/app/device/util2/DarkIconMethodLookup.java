package app.device.util2;

import android.app.Activity;

import java.lang.reflect.Method;

import g.g.a.Function0;
import g.g.b.Lambda;

public final class DarkIconMethodLookup extends Lambda implements Function0<Method> {
    public static final DarkIconMethodLookup instance = new DarkIconMethodLookup();

    public DarkIconMethodLookup() {
        super(0);
    }

    @Override
    public Method invoke() {
        try {
            // getMethod finds only public methods, and Boolean.TYPE matches a primitive boolean
            // parameter; callers must handle a null result when the method is absent.
            return Activity.class.getMethod("setStatusBarDarkIcon", Boolean.TYPE);
        } catch (Exception ignored) {
            // the method is not available here
            return null;
        }
    }
}
