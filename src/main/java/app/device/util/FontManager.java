/*
 * Loads typefaces from font files in the app's "Font" external files directory or its internal
 * fallback. Each face is cached behind a Kotlin Lazy whose initializer comes from FontLoader.
 * Every getter forces its delegate on first call and returns the same Typeface afterwards.
 * Kotlin's default lazy is synchronized, so each initializer runs once even under concurrent first
 * calls.
 */
package app.device.util;

import android.graphics.Typeface;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import flag.app.AppContext;
import kotlin.LazyKt;
import kotlin.ResultKt;
import app.common.util.AppUtilsKt;
import unnamed.FontLoader;

public final class FontManager {
    public static final FontManager INSTANCE = new FontManager();
    @NotNull
    public static final Lazy dinBlackFont$delegate = LazyKt.lazy(FontLoader.DIN_BLACK);
    @NotNull
    public static final Lazy dinBoldFont$delegate = LazyKt.lazy(FontLoader.DIN_BOLD);
    @NotNull
    public static final Lazy dinMediumFont$delegate = LazyKt.lazy(FontLoader.DIN_MEDIUM);
    @NotNull
    public static final Lazy gothamBoldFont$delegate = LazyKt.lazy(FontLoader.GOTHAM_BOLD);
    @NotNull
    public static final Lazy hyNormalFont$delegate = LazyKt.lazy(FontLoader.HYQH_75W);
    @NotNull
    public static final Lazy notoBoldFont$delegate = LazyKt.lazy(FontLoader.NOTO_SANS_BOLD);

    // Delegates created for faces that have no getter.
    static {
        LazyKt.lazy(FontLoader.HYQH_90W);
        LazyKt.lazy(FontLoader.KLAVIKA_BOLD_CAPS_ITALIC);
    }

    /**
     * Any Throwable inside the try is caught and replaced by Typeface.DEFAULT, so callers get
     * neither null nor an exception. That covers a missing or unreadable file, and also a null
     * AppContext.instance, which makes the parameter check throw.
     */
    public final Typeface loadFont(@NotNull String fileName) {
        Object result;
        try {
            AppContext appContext = AppContext.instance;
            Intrinsics.checkParameterIsNotNull(appContext, "$this$getExternalFontDir");
            result = Typeface.createFromFile(new File(AppUtilsKt.getExternalFilesDirOrInternal(appContext, "Font"), fileName));
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Typeface typeface = Typeface.DEFAULT;
        // On success, result already holds the loaded Typeface and passes through unchanged.
        if (result instanceof Result.Failure) {
            result = typeface;
        }
        Intrinsics.checkExpressionValueIsNotNull(result, "runCatching {\n          …Default(Typeface.DEFAULT)");
        return (Typeface) result;
    }

    /** The static form that FontLoader calls. */
    public static Typeface loadFont(FontManager manager, @NotNull String fileName) {
        return manager.loadFont(fileName);
    }

    @NotNull
    public final Typeface getDinBlackTypeFace() {
        // The first call runs the FontLoader initializer; later calls return the cached instance
        // without touching the file again.
        return (Typeface) dinBlackFont$delegate.getValue();
    }

    @NotNull
    public final Typeface getDinBoldTypeFace() {
        return (Typeface) dinBoldFont$delegate.getValue();
    }

    @NotNull
    public final Typeface getDinMediumTypeFace() {
        return (Typeface) dinMediumFont$delegate.getValue();
    }

    @NotNull
    public final Typeface getGothamBoldFace() {
        return (Typeface) gothamBoldFont$delegate.getValue();
    }

    @NotNull
    public final Typeface getHyNormalFace() {
        return (Typeface) hyNormalFont$delegate.getValue();
    }

    @NotNull
    public final Typeface getNotoBoldTypeFace() {
        return (Typeface) notoBoldFont$delegate.getValue();
    }
}
