/*
 * Sets one boolean under one key in the JSON settings file. It works in two phases. First it
 * checks the permission and the path and makes sure the file exists. Then it reads the current
 * object through YouthModeConfig.readYouthConfig, adds or replaces the key, and overwrites the
 * whole file with the result. All three fields are fixed at construction, so a task always writes
 * the same entry.
 */
package passport.helper;

import app.device.util2.SessionHelper;
import app.plugin.util.PluginUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class YouthModeWriteTask implements Runnable {

    public final String filePath;
    public final String key;
    public final boolean value;

    public YouthModeWriteTask(String filePath, String key, boolean value) {
        this.filePath = filePath;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        String configFile = filePath;
        // This gates the second phase and becomes true only when permission is granted, the path
        // is non-empty, and the file either exists or its creation threw.
        boolean result = false;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(SessionHelper.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            if (!PassportUtils.isEmptyOrNull(configFile)) {
                File mConfigFile = new File(configFile);
                if (!mConfigFile.exists()) {
                    try {
                        // createNewFile returns false if the file appeared after the exists check,
                        // and the task then skips writing entirely.
                        result = mConfigFile.createNewFile();
                    } catch (IOException e) {
                        PluginUtils.logException(e);
                        LogUtil.log("PsdkYouthUtils--->", ("create file failed"));
                        // a failed creation is still treated as an existing file
                        LogUtil.log("PsdkYouthUtils--->", ("file already exit"));
                        result = true;
                    }
                } else {
                    LogUtil.log("PsdkYouthUtils--->", ("file already exit"));
                    result = true;
                }
            } else {
                // Reached when getConfigDir produced an empty path; no file work is attempted.
                LogUtil.log("PsdkYouthUtils--->", ("getExternalStorageDirectory file path is null"));
            }
        } else {
            LogUtil.log("PsdkYouthUtils--->", ("WRITE_EXTERNAL_STORAGE is deny"));
        }

        if (result) {
            String key = this.key;
            boolean value = this.value;
            String filePath = this.filePath;
            // readYouthConfig repeats the permission check. On a freshly created empty file it
            // returns an empty object.
            JSONObject jsonObject = YouthModeConfig.readYouthConfig(filePath);
            if (jsonObject == null) {
                // When the old content could not be read or parsed, a fresh object is used, so any
                // earlier keys are dropped from the rewritten file.
                jsonObject = new JSONObject();
            }

            try {
                // put replaces any value already stored under the key. For example, with
                // {"a":true}, key "b" and value false, the result is {"a":true,"b":false}.
                jsonObject.put(key, value);
                String jsonString = jsonObject.toString();
                FileOutputStream fileOutputStream = null;
                try {
                    // FileOutputStream truncates the file, and toString emits the object on one
                    // line, matching the first-line-only read.
                    fileOutputStream = new FileOutputStream(filePath);
                    // getBytes uses the platform default charset.
                    fileOutputStream.write(jsonString.getBytes());
                } catch (FileNotFoundException e) {
                    PluginUtils.logException(e);
                } catch (IOException e) {
                    PluginUtils.logException(e);
                } finally {
                    YouthModeConfig.closeQuietly(fileOutputStream);
                }
            } catch (JSONException e) {
                // For a boolean value, put throws JSONException only when the key is null, and
                // then nothing is written.
                PluginUtils.logException(e);
                LogUtil.log("PsdkYouthUtils--->", (e.getMessage()));
            }

        }
    }
}
