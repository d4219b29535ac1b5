/*
 * Commits a SharedPreferences editor synchronously on whichever thread runs it; PingbackPreference
 * submits it to its single background writer.
 */
package k.b.a.d.internal;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

public final class CommitRunnable implements Runnable {

    public final SharedPreferences.Editor editor;

    public CommitRunnable(final SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void run() {
        editor.commit();
    }
}
