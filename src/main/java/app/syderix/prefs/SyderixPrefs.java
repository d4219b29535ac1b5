/*
 * Keeps three delegate-backed settings in one singleton: two strings and an int. The first static
 * block builds the instance and the delegates, and the second fills the property array. Each
 * getter and setter passes its slot of that array to its delegate. Class initialization needs
 * ApplicationHolder.application to be set already, because every delegate is built from it.
 */
package app.syderix.prefs;

import android.annotation.SuppressLint;
import android.app.Application;

import syderix.core.settings.ApplicationHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

@SuppressLint("StaticFieldLeak")
public final class SyderixPrefs {
    public static final SyderixPrefs INSTANCE;
    @NotNull
    public static final PrefsDelegate EXPERIMENTS_DEFINITION;
    @NotNull
    public static final PrefsDelegate EXPERIMENTS_RESULTS;
    @NotNull
    public static final PrefsDelegate EXPERIMENT_UPDATE_VERSION;

    static  {
        // The instance exists before any createDelegate call below runs on it; a null application
        // at this point makes class initialization fail with the exception thrown in
        // createDelegate.
        SyderixPrefs instance = new SyderixPrefs();
        INSTANCE = instance;
        // the DEVICE_ID delegate is created but not kept
        instance.createDelegate("");
        EXPERIMENTS_DEFINITION = instance.createDelegate("");
        EXPERIMENTS_RESULTS = instance.createDelegate("");
        // The default 0 is boxed to Integer, and getEXPERIMENT_UPDATE_VERSION later reads it back
        // through Number.
        EXPERIMENT_UPDATE_VERSION = instance.createDelegate(0);


    }

    /**
     * Builds a delegate over the current Application with the given default, and only defaultValue
     * differs between calls. A null application makes Intrinsics.throwNpe throw, so the throw null
     * after it is never reached.
     */
    public final <T> PrefsDelegate<T> createDelegate(T defaultValue) {
        Object companion = PrefsDelegate.Companion;
        Application application = ApplicationHolder.application;
        if (application == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return new PrefsDelegate<>(application, "", defaultValue, "syderix-pref");
    }

    static  {
        // Static initializers run in textual order, so this block runs after the delegates exist.
        // Slot 0 describes DEVICE_ID and slots 1 to 3 match the three kept delegates, so the
        // indexes used by the accessors must follow this order.
        KProperty[] properties = new KProperty[4];
        MutablePropertyReference1Impl deviceIdProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SyderixPrefs.class), "DEVICE_ID", "getDEVICE_ID()Ljava/lang/String;");
        Reflection.mutableProperty1(deviceIdProperty);
        properties[0] = deviceIdProperty;
        MutablePropertyReference1Impl definitionProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SyderixPrefs.class), "EXPERIMENTS_DEFINITION", "getEXPERIMENTS_DEFINITION()Ljava/lang/String;");
        Reflection.mutableProperty1(definitionProperty);
        properties[1] = definitionProperty;
        MutablePropertyReference1Impl resultsProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SyderixPrefs.class), "EXPERIMENTS_RESULTS", "getEXPERIMENTS_RESULTS()Ljava/lang/String;");
        Reflection.mutableProperty1(resultsProperty);
        properties[2] = resultsProperty;
        // The descriptor ends in I, marking an int getter, while the three above end in String.
        MutablePropertyReference1Impl versionProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SyderixPrefs.class), "EXPERIMENT_UPDATE_VERSION", "getEXPERIMENT_UPDATE_VERSION()I");
        Reflection.mutableProperty1(versionProperty);
        properties[3] = versionProperty;
        delegatedProperties = properties;
    }

    @NotNull
    public final String getEXPERIMENTS_DEFINITION() {
        // The delegate yields an Object, so the cast to String fails if it holds a value of
        // another type.
        return (String)EXPERIMENTS_DEFINITION.getValue(this, delegatedProperties[1]);
    }

    public final void setEXPERIMENTS_DEFINITION(@NotNull String value) {
        EXPERIMENTS_DEFINITION.setValue(this, delegatedProperties[1], value);
    }

    @NotNull
    public final String getEXPERIMENTS_RESULTS() {
        return (String)EXPERIMENTS_RESULTS.getValue(this, delegatedProperties[2]);
    }

    public final void setEXPERIMENTS_RESULTS(@NotNull String value) {
        EXPERIMENTS_RESULTS.setValue(this, delegatedProperties[2], value);
    }

    public final int getEXPERIMENT_UPDATE_VERSION() {
        // The result is cast to Number and then converted with intValue, so any boxed numeric
        // value the delegate yields reads as an int.
        return ((Number)EXPERIMENT_UPDATE_VERSION.getValue(this, delegatedProperties[3])).intValue();
    }

    public final void setEXPERIMENT_UPDATE_VERSION(int value) {
        // The value is boxed before storing because setValue takes an Object.
        EXPERIMENT_UPDATE_VERSION.setValue(this, delegatedProperties[3], Integer.valueOf(value));
    }

    /**
     * The second static block fills this array, so it is still null while the first block runs.
     */
    public static  final KProperty[] delegatedProperties;
}
