/*
 * Stores pingback values in the private "pb_preferences" file. Reads run on the caller's thread,
 * and writes are committed on one background thread. Each accessor calls init lazily, which sets
 * the shared preferences and one shared editor. Writes from all callers therefore accumulate in
 * that editor, and each queued CommitRunnable commits whatever it holds when it runs. A null
 * context makes reads return the default or null, and makes writes do nothing.
 */
package k.b.a.d.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pingback.log.PingbackLog;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PingbackPreference {

    /**
     * With zero core threads and a maximum of one, the single writer thread starts on demand,
     * exits after one idle minute and runs commits in submission order. Once 1000 commits are
     * waiting, a further execute throws RejectedExecutionException.
     */
    public static final Executor writeExecutor = new ThreadPoolExecutor(
            0,
            1,
            1,
            TimeUnit.MINUTES,
            new LinkedBlockingDeque<Runnable>(1000),
            new PingbackThreadFactory());


    public static int getInt(final Context context, final String key,
                             final int defaultValue) {

        if (context == null) {
            return defaultValue;
        }

        try {
            init(context);
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException ex) {
            PingbackLog.logError("PingbackManager.PingbackPreference", ex);
            return defaultValue;
        }
    }

    public static void putStringSet(final Context context, final String key,
                                    final Set<String> values) {
        if (context == null) {
            return;
        }

        init(context);
        if (editor == null) {
            return;
        }

        final SharedPreferences.Editor editor = PingbackPreference.editor.putStringSet(key, values);
        writeExecutor.execute(new CommitRunnable(editor));
    }

    @Nullable
    public static Set<String> getStringSet(final Context context, final String key) {
        if (context == null) {
            return null;
        }

        Set<String> result = null;
        try {
            init(context);
            // Returns null both when the key is absent and, through the catch, when the stored
            // value has another type.
            return preferences.getStringSet(key, null);
        } catch (ClassCastException ex) {
            PingbackLog.logError("PingbackManager.PingbackPreference", ex);
        }

        return result;
    }

    public static volatile SharedPreferences preferences;

    public static volatile SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public static void init(@NonNull Context context) {
        if (preferences == null) {
            synchronized (PingbackPreference.class) {
                if (preferences == null) {
                    // Using the application context keeps the static fields from referencing an
                    // Activity or Service.
                    context = context.getApplicationContext();
                    SharedPreferences sp =
                            context.getSharedPreferences("pb_preferences",
                                    Context.MODE_PRIVATE);
                    // The editor is published before preferences, so a thread that sees
                    // preferences non-null at the outer check also sees the editor.
                    editor = sp.edit();
                    preferences = sp;
                }
            }
        }
    }
}
