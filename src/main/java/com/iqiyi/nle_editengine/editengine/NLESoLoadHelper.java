/*
 * Records the native library paths listed in a JSON manifest and loads two of them with
 * System.load, tracking for each library whether loading has succeeded. DynamicLoadSo_JsonParse
 * fills mapLoadFiles from the manifest, and load then loads the render library before the edit
 * engine library. UpdateFileStatus lets the caller set a load flag from a numeric result code. A
 * library already marked as loaded keeps its entry and is never loaded again, and the render3d and
 * font types can be recorded from the manifest but are never loaded by load.
 */
package com.iqiyi.nle_editengine.editengine;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NLESoLoadHelper {
    /**
     * Holds one entry per library type: an absent key means the manifest never named that type,
     * and loadStatus true means it has loaded.
     */
    public Map<DynamicLoadType, FileStatus> mapLoadFiles;

    public enum DynamicLoadType {
        DynamicLoadType_VideoARRender("videoar_render"),
        DynamicLoadType_VideoARRenderRender3d("videoar_render_render3d"),
        DynamicLoadType_VideoARRenderFont("videoar_render_font"),
        DynamicLoadType_EditEngine("editengine");

        public String name;
        DynamicLoadType(String name) { this.name = name; }

        /**
         * Compares name exactly with each constant's manifest name and returns null for any other
         * string, which the parser uses to skip unknown entries.
         */
        public static DynamicLoadType getDynamicLoadType(String name) {
            if (name.compareTo(DynamicLoadType_VideoARRender.name) == 0) return DynamicLoadType_VideoARRender;
            else if (name.compareTo(DynamicLoadType_VideoARRenderRender3d.name) == 0) return DynamicLoadType_VideoARRenderRender3d;
            else if (name.compareTo(DynamicLoadType_VideoARRenderFont.name) == 0) return DynamicLoadType_VideoARRenderFont;
            else if (name.compareTo(DynamicLoadType_EditEngine.name) == 0) return DynamicLoadType_EditEngine;
            return null;
        }
    }
    /**
     * Each nCode equals the constant's ordinal, which UpdateFileStatus relies on when it turns an
     * int back into an ErrorCode.
     */
    public enum ErrorCode {
        ErrorCode_OK(0),
        ErrorCode_InvalidJson(1),
        ErrorCode_InvalidFile(2),
        ErrorCode_InvalidVersion(3);

        public int nCode;
        ErrorCode(int nCode) { this.nCode = nCode; }
    }

    /**
     * It is an inner class rather than a static one, so each instance belongs to an
     * NLESoLoadHelper; the parser creates it with loadStatus false, and LoadSoByPath replaces it
     * with one whose loadStatus is true.
     */
    public class FileStatus {
        public String filePath;
        public boolean loadStatus = false;

        public FileStatus(String filePath, boolean loadStatus) {
            this.filePath = filePath;
            this.loadStatus = loadStatus;
        }

        public String getFilePath() { return filePath; }
        public boolean getLoadStatus() { return loadStatus; }
    }

    public NLESoLoadHelper() {
        mapLoadFiles = new HashMap<>();
    }

    public FileStatus GetFileStatus(DynamicLoadType type) {
        return mapLoadFiles.get(type);
    }

    public boolean GetFileLoadStatus(DynamicLoadType type) {
        FileStatus status = mapLoadFiles.get(type);
        // A type missing from the map counts as not loaded.
        return (status == null) ? false : status.getLoadStatus();
    }

    public void UpdateFileStatus(DynamicLoadType type, int code) {
        FileStatus fileStatus = mapLoadFiles.get(type);
        if (fileStatus != null) {
            // code is used as an index into values(), so it must be 0 to 3: 0 sets loadStatus
            // true, and 1, 2 or 3 set it false. A type missing from the map stays absent.
            fileStatus.loadStatus = (ErrorCode.ErrorCode_OK == ErrorCode.values()[code]);
        }
    }

    /**
     * Expects an object holding a files array whose items each carry string name and path fields.
     * Malformed text or a missing field returns ErrorCode_InvalidJson, and entries stored before
     * the failing item remain in the map.
     */
    public ErrorCode DynamicLoadSo_JsonParse(String json) {
        ErrorCode code = ErrorCode.ErrorCode_OK;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("files");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject file = jsonArray.getJSONObject(i);
                String name = file.getString("name");
                String path = file.getString("path");

                DynamicLoadType type = DynamicLoadType.getDynamicLoadType(name);
                if (type != null) {
                    FileStatus status = mapLoadFiles.get(type);
                    // An unloaded entry is replaced, so for duplicate names the last one wins,
                    // while a loaded entry keeps its original path.
                    if (status == null || (status != null && !status.loadStatus)) {
                        mapLoadFiles.put(type, new FileStatus(path, false));
                        Log.d("NLESoLoadHelper", "DynamicLoadSo_JsonParse.Parse." + type.name + "." + path);
                    }
                }
            }
        } catch (JSONException e) {
            code = ErrorCode.ErrorCode_InvalidJson;
        }
        return code;
    }

    /**
     * Returns the first failing code, and if the render library fails, the edit engine library is
     * not tried. Types missing from the map or with an empty path are skipped and still count as
     * OK, so load returns ErrorCode_OK if no manifest was parsed.
     */
    public ErrorCode load() {
        ErrorCode code = ErrorCode.ErrorCode_OK;
        FileStatus status = GetFileStatus(DynamicLoadType.DynamicLoadType_VideoARRender);
        if (status != null && !status.getLoadStatus() && !status.getFilePath().isEmpty()) {
            code = LoadSoByPath(DynamicLoadType.DynamicLoadType_VideoARRender, status.filePath);
            if (code != ErrorCode.ErrorCode_OK) return code;
        }

        status = GetFileStatus(DynamicLoadType.DynamicLoadType_EditEngine);
        if (status != null && !status.getLoadStatus() && !status.getFilePath().isEmpty()) {
            code = LoadSoByPath(DynamicLoadType.DynamicLoadType_EditEngine, status.filePath);
            if (code != ErrorCode.ErrorCode_OK) return code;
        }
        return code;
    }

    /**
     * Holds the helper's lock for both the check and the load, so two threads cannot load the same
     * type through this method at once.
     */
    private ErrorCode LoadSoByPath(DynamicLoadType type, String path) {
        synchronized (this) {
            FileStatus status = mapLoadFiles.get(type);
            // A type that is already loaded returns OK without calling System.load again.
            if (status != null && status.loadStatus) return ErrorCode.ErrorCode_OK;

            try {
                // only the render and the edit engine libraries are loaded by path
                switch (type) {
                    case DynamicLoadType_VideoARRender: {
                        System.load(path);
                        // A fresh entry marked as loaded replaces the parsed one; types other than
                        // these two fall through the switch and return OK without being marked.
                        mapLoadFiles.put(type, new FileStatus(path, true));
                        Log.d("NLESoLoadHelper", type.name() + ". load success by path");
                        break;
                    }
                    case DynamicLoadType_EditEngine: {
                        System.load(path);
                        mapLoadFiles.put(type, new FileStatus(path, true));
                        Log.d("NLESoLoadHelper", type.name() + ". load success by path");
                        break;
                    }
                }
            } catch (SecurityException e) {
                Log.d("NLESoLoadHelper", e.toString());
                return ErrorCode.ErrorCode_InvalidFile;
            } catch (UnsatisfiedLinkError e) {
                Log.d("NLESoLoadHelper", e.toString());
                return ErrorCode.ErrorCode_InvalidFile;
            } catch (NullPointerException e) {
                Log.d("NLESoLoadHelper", e.toString());
                return ErrorCode.ErrorCode_InvalidFile;
            }

            return ErrorCode.ErrorCode_OK;
        }
    }
}
