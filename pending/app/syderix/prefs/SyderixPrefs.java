package app.syderix.prefs;

import android.annotation.SuppressLint;
import android.app.Application;

import syderix.core.settings.ApplicationHolder;

import g.g.b.i_2;
import g.g.b.l_2;
import g.g.b.w;
import g.j.h_2;

import org.jetbrains.annotations.NotNull;

/**
 * This class holds one preference delegate per stored setting. ApplicationHolder.application must
 * be set before this class loads, or createDelegate throws and class initialization fails.
 */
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
        // This block runs before the one that fills delegatedProperties, so no getter or setter
        // may be called from here.
        SyderixPrefs instance = new SyderixPrefs();
        INSTANCE = instance;
        // the DEVICE_ID delegate is created but not kept
        instance.createDelegate("");
        EXPERIMENTS_DEFINITION = instance.createDelegate("");
        EXPERIMENTS_RESULTS = instance.createDelegate("");
        EXPERIMENT_UPDATE_VERSION = instance.createDelegate(0);


    }

    /**
     * The type of the default decides the stored type. The experiment data uses strings, and the
     * update version uses an Integer 0 that its getter reads back through Number.
     */
    public final <T> PrefsDelegate<T> createDelegate(T defaultValue) {
        Object companion = PrefsDelegate.Companion;
        Application application = ApplicationHolder.application;
        if (application == null) {
            i_2.a();
            // throw null raises a NullPointerException while the application is unset.
            throw null;
        }
        return new PrefsDelegate<>(application, "", defaultValue, "syderix-pref");
    }

    static  {
        // Slot order must stay DEVICE_ID, definition, results, version, because the getters and
        // setters read fixed indices 1 to 3.
        h_2[] properties = new h_2[4];
        l_2 deviceIdProperty = new l_2(w.a(SyderixPrefs.class), "DEVICE_ID", "getDEVICE_ID()Ljava/lang/String;");
        w.a.a(deviceIdProperty);
        properties[0] = deviceIdProperty;
        l_2 definitionProperty = new l_2(w.a(SyderixPrefs.class), "EXPERIMENTS_DEFINITION", "getEXPERIMENTS_DEFINITION()Ljava/lang/String;");
        w.a.a(definitionProperty);
        properties[1] = definitionProperty;
        l_2 resultsProperty = new l_2(w.a(SyderixPrefs.class), "EXPERIMENTS_RESULTS", "getEXPERIMENTS_RESULTS()Ljava/lang/String;");
        w.a.a(resultsProperty);
        properties[2] = resultsProperty;
        l_2 versionProperty = new l_2(w.a(SyderixPrefs.class), "EXPERIMENT_UPDATE_VERSION", "getEXPERIMENT_UPDATE_VERSION()I");
        w.a.a(versionProperty);
        properties[3] = versionProperty;
        delegatedProperties = properties;
    }

    @NotNull
    public final String getEXPERIMENTS_DEFINITION() {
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
        return ((Number)EXPERIMENT_UPDATE_VERSION.getValue(this, delegatedProperties[3])).intValue();
    }

    public final void setEXPERIMENT_UPDATE_VERSION(int value) {
        EXPERIMENT_UPDATE_VERSION.setValue(this, delegatedProperties[3], Integer.valueOf(value));
    }

    public static  final h_2[] delegatedProperties;
}
