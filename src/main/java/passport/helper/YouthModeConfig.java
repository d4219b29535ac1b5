/*
 * Stores per-user boolean flags in a one-line JSON file on external storage. getConfigDir builds
 * the path, and saveYouthMode hands that path, the key and the value to a YouthModeWriteTask on
 * the user store's background runner. That task calls back into readYouthConfig to load the
 * current object before writing it again. closeQuietly is shared by both classes for closing
 * streams. Reads and writes only go ahead when WRITE_EXTERNAL_STORAGE has been granted.
 */
package passport.helper;

import android.os.Environment;

import app.device.util2.SessionHelper;
import app.plugin.util.PluginUtils;
import app.sync.PassportCoreImpl;
import app.util.StringUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class YouthModeConfig {
    public YouthModeConfig() {
    }

    /**
     * Only the first line is parsed and anything after it is ignored, which matches the single
     * line the write task produces. The result is an empty object when permission is missing or
     * the first line is empty, and null when the file is missing, the line is not valid JSON or
     * reading fails.
     */
    public static JSONObject readYouthConfig(String filePath) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so any other result takes the denied
        // path at the end.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(SessionHelper.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") ==  0) {
            JSONObject jsonObject = null;
            try {
                FileInputStream fileInputStream = new FileInputStream(filePath);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));

                try {
                    String line = reader.readLine();
                    // An empty file makes readLine return null, and this check picks between a
                    // fresh empty object and parsing the text.
                    if (PassportUtils.isEmptyOrNull(line)) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(line);
                    }
                } catch (JSONException e) {
                    PluginUtils.logException(e);
                } catch (IOException e) {
                    PluginUtils.logException(e);
                } finally {
                    // Both are closed whether parsing succeeded or threw, and closeQuietly keeps a
                    // close failure from escaping the finally block.
                    closeQuietly(reader);
                    closeQuietly(fileInputStream);
                }
            } catch (FileNotFoundException e) {
                PluginUtils.logException(e);
                LogUtil.log("PsdkYouthUtils--->", "FileNotFoundException");
            }
            // Null here means the file could not be opened or its line could not be read or
            // parsed, so callers must check for it.
            return jsonObject;
        }

        LogUtil.log("PsdkYouthUtils--->", "permission is deny");
        return new JSONObject();
    }

    /**
     * Null is skipped and an IOException from close is logged rather than thrown, so finally
     * blocks that call it cannot fail.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                PluginUtils.logException(e);
            }
        }

    }

    public static String getConfigDir() {
        // The external storage directory, the separator and "psdk_model" go to StringUtils.join,
        // and saveYouthMode uses the result directly as the file path, not as a folder.
        return StringUtils.join(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "psdk_model");
    }

    public static void saveYouthMode(String rootCode, boolean isOpen) {
        // An empty rootCode logs and returns without scheduling anything, so no file is created.
        if (PassportUtils.isEmptyOrNull(rootCode)) {
            LogUtil.log("PsdkYouthUtils--->", ("user is logout"));
        } else {
            String configFile = getConfigDir();
            // The cast throws ClassCastException if the user store is any other type.
            PassportCoreImpl userStore = (PassportCoreImpl) SessionHelper.getUserStore();
            YouthModeWriteTask task = new YouthModeWriteTask(configFile, rootCode, isOpen);
            // The caller gets no result back, and any failure inside the task is only logged.
            userStore.runInBackground(task);
        }
    }
}
