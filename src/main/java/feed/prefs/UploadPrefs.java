/*
 * Singleton that exposes an access token and two expiry times as properties stored through
 * PrefsDelegate objects. The static initializer builds the Kotlin property references first, then
 * the instance, then the three delegates. Each getter or setter passes its delegate the matching
 * reference by array index. Every read and write goes through the delegate's getValue and
 * setValue.
 */
package feed.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

import app.upload.core.EnvironmentInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

@SuppressLint("StaticFieldLeak")
public final class UploadPrefs {
    /**
     * Index 0 is EXPIRE_AT, 1 is ACCESS_TOKEN and 2 is EXPIRE_IN. The accessors hard-code these
     * positions, so reordering the array means updating them too.
     */
    public static final KProperty[] propertyDelegates;
    @NotNull
    public static final PrefsDelegate EXPIRE_AT;
    @NotNull
    public static final PrefsDelegate ACCESS_TOKEN;
    @NotNull
    public static final PrefsDelegate EXPIRE_IN;

    public static final UploadPrefs instance;

    @NotNull
    public final String getAccessToken() {
        return (String) ACCESS_TOKEN.getValue(this, propertyDelegates[1]);
    }

    public final void setAccessToken(@NotNull String value) {
        ACCESS_TOKEN.setValue(this, propertyDelegates[1], value);
    }

    public final long getExpireAt() {
        // The delegate hands back a boxed Number, unwrapped here as a long. createPref gives this
        // delegate a default of 0L.
        return ((Number) EXPIRE_AT.getValue(this, propertyDelegates[0])).longValue();
    }

    public final void setExpireAt(long expireTime) {
        EXPIRE_AT.setValue(this, propertyDelegates[0], Long.valueOf(expireTime));
    }

    public final void setExpireIn(long value) {
        EXPIRE_IN.setValue(this, propertyDelegates[2], Long.valueOf(value));
    }

    /**
     * Requires EnvironmentInfo to already hold an application Context. If it is null this throws,
     * and because it runs from the static initializer, the first use of UploadPrefs then fails
     * with a class-initialization error.
     */
    public final <T> PrefsDelegate<T> createPref(T defaultValue) {
        Context context = EnvironmentInfo.getAppContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return new PrefsDelegate(context, "", defaultValue, "veldarex-pref");
    }

    static {
        MutablePropertyReference1Impl property;
        KProperty[] properties = new KProperty[3];
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UploadPrefs.class), "EXPIRE_AT", "getEXPIRE_AT()J");
        Reflection.mutableProperty1(property);
        properties[0] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UploadPrefs.class), "ACCESS_TOKEN", "getACCESS_TOKEN()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        properties[1] = property;
        property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UploadPrefs.class), "EXPIRE_IN", "getEXPIRE_IN()J");
        Reflection.mutableProperty1(property);
        properties[2] = property;
        propertyDelegates = properties;
        // The instance must exist before the delegates are created, since createPref is an
        // instance method.
        instance = new UploadPrefs();
        EXPIRE_AT = instance.createPref(Long.valueOf(0));
        ACCESS_TOKEN = instance.createPref("");
        EXPIRE_IN = instance.createPref(Long.valueOf(0));
    }
}
