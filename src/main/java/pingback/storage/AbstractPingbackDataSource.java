/*
 * Base for content-provider-backed pingback tables: it holds the application context, the content
 * URI of one table and an enabled flag that callers check before touching the provider. The first
 * instance created sets the shared provider authority and registers two table paths, so later
 * instances reuse that setup. handleError logs a failure, counts down a retry budget and switches
 * the source off when the budget is exhausted.
 */
package pingback.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.velreren.android.pingback.internal.db.PingbackContentProvider;
import pingback.log.PingbackLog;
import app.util.StringUtils;

public abstract class AbstractPingbackDataSource {
    private static final String TAG = "PingbackManager.DataSource";

    /**
     * A SQL NULL column yields the default. An IllegalStateException from the cursor is rethrown
     * while pingback logging is on, and is otherwise logged and answered with the default.
     */
    public static long getLongOrDefault(@NonNull Cursor cursor, int index, long value) {
        try {
            return cursor.isNull(index) ? value : cursor.getLong(index);
        } catch (IllegalStateException e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }

            PingbackLog.logError(TAG, e);
            return value;
        }
    }

    @Nullable
    public static String getStringOrDefault(@NonNull Cursor cursor, int index, String value) {
        try {
            return cursor.isNull(index) ? value : cursor.getString(index);
        } catch (IllegalStateException e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }

            PingbackLog.logError(TAG, e);
            return value;
        }
    }

    /**
     * Returns the name of database table.
     */
    public abstract String getTableName();

    public Context context;
    public Uri uri;
    public boolean enabled = true;
    /**
     * Retry budget spent by handleError, one per failure.
     */
    public int mRetriesLeft = 10;

    public AbstractPingbackDataSource(Context application) {
        context = application;
        // The static flag limits authority and path setup to the first constructed instance.
        if (!PingbackContentProvider.initialized) {
            PingbackContentProvider.authority = StringUtils.buildString(application, new StringBuilder(),
                    ".pingback.provider");
            PingbackContentProvider.registerPath("pingback_storage", 1);
            PingbackContentProvider.registerPath("pingback_qos_data", 2);
            PingbackContentProvider.initialized = true;
        }
        // getTableName runs inside this constructor, before a subclass's own field initializers,
        // so it must not depend on subclass instance fields.
        uri = Uri.parse(StringUtils.builderOf("content://").append(PingbackContentProvider.authority).append("/")
                .append(getTableName()).toString());
    }

    public void handleError(Throwable t, String eventId, Object data) {
        PingbackLog.logError(TAG, t);
        // Starting from 10, ten failures of any kind bring the budget to 0, and the next
        // IllegalArgumentException clears enabled. Other exception types keep lowering the budget
        // below zero without disabling.
        if (t instanceof IllegalArgumentException && mRetriesLeft <= 0) {
            enabled = false;
        } else {
            mRetriesLeft--;
            String.valueOf(data);
        }
    }
}
