/*
 * Loads the pingback schema for one p1 value. It reads a cached copy from the app files directory
 * and checks that it matches the current biz version, test mode and format "2". If that fails, it
 * falls back to a gzip asset bundled with the app, and then asks the schema server for an update.
 * SchemaResponseCallback handles the response, writing back into this instance's schema field and
 * the same cache file. enabled and testMode are static and shared by every instance, and
 * loadSchema does nothing while enabled is false.
 */
package app.schema;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import app.http.HttpRequest;
import k.b.a.d.context.PingbackContext;
import k.b.a.d.exception.PingbackException;
import pingback.log.PingbackLog;
import app.plugin.util.PluginUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SchemaManager {

    private static final String TAG = "SchemaManager";

    /**
     * Selects the test endpoint, and must equal the test flag stored in the cache for that cache
     * to be reused.
     */
    public static boolean testMode = false;
    public static boolean enabled = false;
    @NonNull public PingbackContext config;
    /**
     * Set on the first effective loadSchema call and never cleared here, so each instance loads at
     * most once, even when that attempt stops early.
     */
    public boolean loadStarted = false;
    public Schema schema = null;

    public SchemaManager(@NonNull PingbackContext config) {
        this.config = config;
    }

    @Nullable public static File getSchemaFile(Context context, String p1) {
        if (context == null) return null;
        // One cache file per p1; for example, p1 "abc" gives pb_schema_abc in the files directory.
        return new File(context.getFilesDir(), "pb_schema_" + p1);
    }

    @Nullable public static Schema parseSchema(String response) {
        // Returns null for empty text, malformed JSON, or anything Schema.parse rejects.
        if (TextUtils.isEmpty(response)) return null;
        try {
            return Schema.parse(new JSONObject(response));
        } catch (JSONException e) {
            PingbackLog.logError(TAG, e);
            return null;
        }
    }

    public static Schema setSchema(SchemaManager manager, Schema schema) {
        manager.schema = schema;
        return schema;
    }

    public void loadSchema() {
        if (!enabled) return;
        if (loadStarted) return;
        loadStarted = true;

        Context context = config.getContext();
        String bizVersion = config.getBizVersion();
        String p1 = config.getP1();

        File f = getSchemaFile(context, p1);
        if (f == null) return; // no context

        boolean update = false;
        String jsonStr = null;

        // 1. load cache
        if (f.exists()) {
            PingbackLog.logInfo(TAG, "Loading cache from file...");
            // Starts as "" so that a read failure leaves an empty string and the asset fallback
            // below runs.
            jsonStr = "";
            if (f.exists()) {
                StringWriter writer = new StringWriter();
                FileInputStream fileIn = null;
                InputStreamReader reader = null;
                try {
                    fileIn = new FileInputStream(f);
                    reader = new InputStreamReader(fileIn);
                    char[] buffer = new char[4096];
                    int read;
                    while ((read = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, read);
                    }
                    jsonStr = writer.toString();
                } catch (IOException e) {
                    PingbackLog.logAlert("FileUtils", e);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignore) {
                        }
                    }
                    try {
                        writer.close();
                    } catch (IOException ignore) {
                    }
                    if (fileIn != null) {
                        try {
                            fileIn.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
            }
        }

        Schema parsed = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            parsed = parseSchema(jsonStr);
            // The cache is dropped if it can't be parsed, holds a different non-empty bizVersion,
            // wasn't written in format "2", or was saved under the other test mode. An empty
            // stored bizVersion passes the biz check. Setting update makes the callback save the
            // server result even for unhandled codes.
            if (parsed == null
                || !TextUtils.isEmpty(parsed.bizVersion) && !parsed.bizVersion.equals(bizVersion)
                || !"2".equals(parsed.schemaVersion)
                || parsed.test != testMode) {
                // Invalid
                parsed = null;
                update = true;
                jsonStr = null;
            }
        }

        // Reached when there was no cache file, it was empty or unreadable, or it was rejected
        // above. The asset is read as gzip text and is not checked against bizVersion or test
        // mode.
        if (TextUtils.isEmpty(jsonStr)) {
            PingbackLog.logInfo(TAG, "Loading cache from assets...");
            InputStream in = null;
            String assetStr = null;
            try {
                in = context.getAssets().open("pb_schema");
                assetStr = PluginUtils.readGzipString(in);
            } catch (IOException e) {
                PingbackLog.logAlert("FileUtils", e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            jsonStr = assetStr;
            update = true;
        }

        if (!TextUtils.isEmpty(jsonStr)) {
            PingbackLog.logInfo(TAG, "Building local cache");
            // A cache that passed validation is reused as already parsed; otherwise the asset text
            // is parsed here.
            schema = parsed == null ? parseSchema(jsonStr) : parsed;
        }

        // The local version is sent as pv so the server can answer with a diff against it.
        String version = "";
        if (schema != null && schema.version != null) {
            version = schema.version;
        }

        // enabled is read again, so if it was turned off during the file work the loaded schema
        // stays but no request is sent.
        if (!enabled) return;

        // 2. send request
        if (TextUtils.isEmpty(p1)) {
            // A missing p1 throws only when logging is enabled; otherwise the request is silently
            // skipped.
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("Missing p1 parameter!");
            }
        } else {
            // The host can be overridden with the flag.schema.url system property.
            String schemaHost = System.getProperty("flag.schema.url", "http://schema-server.example");
            String pingbackSchemaServer = schemaHost + "/openapi/v2/frontend/listEvent";

            if (testMode) {
                pingbackSchemaServer = schemaHost + "/test/openapi/v2/frontend/listEvent";
            }

            StringBuilder request = new StringBuilder(pingbackSchemaServer);
            // For example, p1 "abc", bizVersion "1.0" and version "7" give
            // ".../listEvent?p1=abc&bv=1.0&pv=7". Values are appended exactly as they are.
            request.append("?p1=").append(p1).append("&bv=").append(bizVersion);
            if (!TextUtils.isEmpty(version)) request.append("&pv=").append(version);
            HttpRequest.Builder<String> builder = new HttpRequest.Builder<String>();
            builder.url = request.toString();
            builder.method = HttpRequest.HttpMethod2.GET;
            builder.cacheEnabled = false;
            builder.responseType = String.class;
            builder.retryOnFailure = true;
            // p1 doubles as the cache file name for the callback. update tells it to save even
            // when the response code is not one it handles.
            builder.build().enqueue(new SchemaResponseCallback(this, context, p1, bizVersion, update));
        }
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
