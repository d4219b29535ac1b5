/*
 * Applies the schema server's answer to a SchemaManager and saves the outcome to the per-p1 file
 * that SchemaManager.loadSchema reads on the next start. onSuccess branches on the response code:
 * a diff is merged into the current schema, a full set replaces it, and the ignore code clears it
 * and stores a marker. Any other code only triggers a save when the caller asked for one. Before
 * saving, the schema is stamped with the current biz version, test mode and format "2" so that the
 * next load accepts it.
 */
package app.schema;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

import app.http.Callback;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import pingback.log.PingbackLog;
import k.b.a.d.exception.PingbackException;

/**
 * Receives the schema response text, updates schemaManager.schema, and persists the result to the
 * schema file.
 */
public class SchemaResponseCallback implements Callback {
    static final String TAG = "SchemaManager";

    public final SchemaManager schemaManager;
    public final Context context;
    /**
     * Holds the p1 value, which getSchemaFile turns into the cache file path.
     */
    public final String fileName;
    public final String bizVersion;
    /**
     * True when the local schema came from the asset or from a rejected cache. It decides whether
     * an unhandled response code still saves the in-memory schema.
     */
    public final boolean forceDumpData;

    public final void writeFile(String data) {
        if (TextUtils.isEmpty(data)) {
            // Empty or null data becomes "{}", which Schema.parse rejects, so the next load falls
            // back to the asset.
            data = "{}";
        }
        File outFile = SchemaManager.getSchemaFile(context, fileName);
        if (data != null && outFile != null) {
            FileWriter fileWriter = null;
            BufferedReader sin = null;
            BufferedWriter sout = null;
            try {
                // Missing directories and the file are created first. FileWriter then truncates
                // the file, so every write replaces its whole content.
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }
                if (!outFile.exists()) {
                    outFile.createNewFile();
                }
                fileWriter = new FileWriter(outFile);
                // 文件流辅助类
                sin = new BufferedReader(new StringReader(data));
                sout = new BufferedWriter(fileWriter);
                // 设置每次读写的字符数
                char[] ch = new char[1024 * 4];
                // 读取字符长度
                int len;
                // 通过循环将读入的字符输出到目的地
                // sin读到buffer中，返回长度，循环此过程，是读
                // sou将buffer中的内容写出，是写
                while ((len = sin.read(ch)) != -1) {
                    // Copies the text in chunks of up to 4096 characters until the reader reports
                    // the end.
                    sout.write(ch, 0, len);
                }
                // 刷新缓存区
                sout.flush();
            } catch (IOException e) {
                // A failed write is only logged. loadSchema later treats unparsable content as an
                // invalid cache.
                PingbackLog.logWarn("FileUtils", e);
            } finally {
                if (sin != null) {
                    try {
                        sin.close();
                    } catch (IOException e) {
                    }
                }
                if (sout != null) {
                    try {
                        sout.close();
                    } catch (IOException e) {
                    }
                }
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * 数据回调
     *
     * @param o 接口返回数据
     */
    @Override
    public void onSuccess(Object o) {
        String result = (String) o;

        long s = System.nanoTime();
        JSONObject json = null;
        try {
            // Malformed JSON leaves json null, and the method then returns without touching the
            // schema or the file.
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean shouldBeWritten = false;
        if (json != null) {
            String resultCode = json.optString("code");
            if (resultCode != null) {
                switch (resultCode) {
                    // going to handle
                    case "E0000":   // (diff) filter field / pingback type
                        shouldBeWritten = true;
                        PingbackLog.logInfo(TAG, "Diff data.");
                        // A null diff is harmless because merge ignores it; the merged result is
                        // saved further down.
                        Schema dSchema = parseSchema(json);
                        Schema sSchema = schemaManager.schema;
                        if (sSchema != null) {
                            sSchema.merge(dSchema);
                        } else if (PingbackLog.isEnabled()) {
                            throw new PingbackException("Trying to merge DIFF to a Null sSchema.");
                        }
                        break;
                    case "E0001":   // (full) filter field / pingback type
                        shouldBeWritten = true;
                        PingbackLog.logInfo(TAG, "Full data.");
                        Schema schema = parseSchema(json);
                        // The full set replaces the schema outright. If it fails to parse, schema
                        // becomes null and nothing is saved.
                        SchemaManager.setSchema(schemaManager, schema);
                        break;

                    // ignored
                    case "E9999":   // ignore
                        shouldBeWritten = false;
                        PingbackLog.logInfo(TAG, "Ignored");
                        // The schema is cleared and a marker with an empty data object is written
                        // directly. Schema.parse returns null for E9999, so the next loadSchema
                        // rejects this file and falls back to the asset.
                        SchemaManager.setSchema(schemaManager, null);
                        String biz = bizVersion;
                        boolean test = SchemaManager.isTestMode();
                        String out = null;
                        try {
                            out = new JSONStringer()
                                    .object()
                                    .key("code").value(resultCode)
                                    .key("data").object().endObject()
                                    .key("ext").object()
                                    .key("bv").value(biz == null ? "" : biz)
                                    .key("test").value(test)
                                    .endObject()
                                    .endObject()
                                    .toString();
                        } catch (JSONException e) {
                            PingbackLog.logError(TAG, e);
                        }
                        writeFile(out);
                        break;

                    default:
                        // Unhandled codes leave the schema as it is and save it only when
                        // forceDumpData is set.
                        shouldBeWritten = forceDumpData;
                        PingbackLog.logInfo(TAG, "Unknown code: ", resultCode);
                        break;
                }
                if (PingbackLog.debugEnabled) {
                    long e = System.nanoTime();
                    // The nanoTime difference divided by 1,000,000 gives milliseconds; for
                    // example, 2,500,000 ns logs 2.5 ms.
                    PingbackLog.logInfo(TAG, new StringBuilder().append("Data parsing cost ").append((e - s) / 1000000f).toString(), " ms");
                }
                // These three fields are exactly what loadSchema checks. Stamping them here lets
                // the saved file pass that check while the biz version and test mode stay
                // unchanged.
                if (schemaManager.schema != null && shouldBeWritten) {
                    // dump
                    schemaManager.schema.bizVersion = bizVersion;
                    schemaManager.schema.test = SchemaManager.isTestMode();
                    schemaManager.schema.schemaVersion = "2";

                    long s2 = System.nanoTime();
                    writeFile(schemaManager.schema.toJson());
                    if (PingbackLog.debugEnabled) {
                        long e2 = System.nanoTime();
                        PingbackLog.logInfo(TAG, new StringBuilder().append("Dump to file cost ").append((e2 - s2) / 1000000f).toString(), " ms");
                    }
                }
            }
        }
    }

    @Nullable
    public final Schema parseSchema(@NonNull JSONObject json) {
        Schema schema = Schema.parse(json);
        if (schema != null) {
            // The format marker is forced to "2" whatever the response's ext says.
            schema.schemaVersion = "2";
        }
        return schema;
    }

    /**
     * 异常回调
     *
     * @param e 异常信息
     */
    @Override
    public void onError(Exception e) {
        PingbackLog.logError(TAG, e);
    }

    public SchemaResponseCallback(SchemaManager schemaManager, Context context, String fileName, String bizVersion, boolean forceDumpData) {
        this.schemaManager = schemaManager;
        this.context = context;
        this.fileName = fileName;
        this.bizVersion = bizVersion;
        this.forceDumpData = forceDumpData;
    }
}
