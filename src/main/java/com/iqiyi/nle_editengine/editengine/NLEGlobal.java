/*
 * Process-wide static entry point that loads and checks dynamic native libraries, starts,
 * configures and stops the engine, and creates or destroys edit engines. Initialize, UpdateConfig,
 * GetMediaInfo, SetOutputLogInfo and GetMemoryLog each return early unless the shared helper,
 * which InitDynamicSO drives, reports both the AR render and the edit engine libraries as loaded.
 * InitDynamicSO, Initialize, Uninitialize, UpdateConfig, UploadLog, SetOutputLogInfo and
 * GetMemoryLog each lock on a String from GetListItem. Calls under the same name therefore run one
 * at a time, while different names do not block each other. Two flags make Initialize a no-op
 * until Uninitialize, and make UpdateConfig take effect once.
 */
package com.iqiyi.nle_editengine.editengine;

import android.content.Context;
import android.util.Log;

import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.ConfigParam;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.GlobalInitializeParam;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.MediaInfo;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.OutputLogSetting;
import com.iqiyi.nle_editengine.editengine.NLESoLoadHelper.DynamicLoadType;
import com.iqiyi.nle_editengine.editengine.NLESoLoadHelper.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class NLEGlobal {

    //Controlling static Variables
    public final static int min_sdk_version = 18;

    /**
     * Shared by every method here. Its parse and load results decide whether the gated methods
     * reach native code.
     */
    public static NLESoLoadHelper nleSoLoadHelper = new NLESoLoadHelper();

    //In order to control multi-threads, here record all the triggered functions
    public static List<String> lstLockObject = new ArrayList<String>();

    /**
     * Set by the first UpdateConfig that passes the library checks; nothing in this class resets
     * it.
     */
    public static boolean blUpdateConfig = false;
    /**
     * In this class, read and written only while holding the "Initialize/Uninitialize" lock
     * object.
     */
    public static boolean blInitialize = false;

    /**
     * Returns the list's own String equal to strLockObject, adding it on first use, so every
     * caller asking for an equal name gets one object to lock on. The first lookup and the insert
     * run in separate synchronized blocks. The second block re-checks, so two threads racing on a
     * new name add it once. The index stays valid after the lock is released because this class
     * only appends. Example: on an empty list, "UploadLog" gives -1, is appended, and returns
     * index 0; a later call finds 0 and returns the stored object.
     */
    public static String GetListItem(String strLockObject) {
        int index;
        synchronized (lstLockObject) {
            index = lstLockObject.indexOf(strLockObject);
        }
        if (index == -1) {
            synchronized (lstLockObject) {
                index = lstLockObject.indexOf(strLockObject);
                if (index == -1) {
                    lstLockObject.add(strLockObject);
                    index = lstLockObject.size() - 1;
                }
            }
        }
        Log.d("NLEGlobal", "GetListItem。" + strLockObject);
        synchronized (lstLockObject) {
            return lstLockObject.get(index);
        }
    }

    public static boolean IsLegalSdkVersion() {
        return true;
    }

    /**
     * Must equal native_GetVersion character for character, or InitDynamicSO returns the
     * InvalidVersion ordinal.
     */
    public static String GetVersion() {
        return "1.1.12.174";
    }

    /**
     * Returns an ErrorCode ordinal on any Java-side failure (parse, load, a library not loaded,
     * version mismatch), and otherwise the native init's own int, so both kinds of result share
     * one return channel. The steps run in order and stop at the first failure.
     */
    public static int InitDynamicSO(String jsonPath) {
        synchronized (GetListItem("InitDynamicSO")) {

            ErrorCode err = nleSoLoadHelper.DynamicLoadSo_JsonParse(jsonPath);
            if (err.ordinal() != ErrorCode.ErrorCode_OK.ordinal())
                return err.ordinal();

            err = nleSoLoadHelper.load();
            if (err.ordinal() != ErrorCode.ErrorCode_OK.ordinal())
                return err.ordinal();

            boolean blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_VideoARRender);
            if (!blSucc)
                return ((NLESoLoadHelper.ErrorCode.ErrorCode_InvalidFile).ordinal());

            blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_EditEngine);
            if (!blSucc)
                return ((NLESoLoadHelper.ErrorCode.ErrorCode_InvalidFile).ordinal());

            String strVersion = GetVersion();
            String strSOVersion = "";
            boolean blVersionCheck = true;
            // The version check runs only when the helper also has a file status for the edit
            // engine. Without one, blVersionCheck stays true and the comparison is skipped.
            if (nleSoLoadHelper.GetFileStatus(DynamicLoadType.DynamicLoadType_EditEngine) != null && nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_EditEngine)) {
                strSOVersion = native_GetVersion();
                // compareTo returns 0 only for identical strings, so even a longer string with the
                // same prefix fails the check.
                if (strVersion.compareTo(strSOVersion) != 0)
                    blVersionCheck = false;
            }

            if (!blVersionCheck)
                return ((NLESoLoadHelper.ErrorCode.ErrorCode_InvalidVersion).ordinal());

            return native_InitDynamicSO(jsonPath);
        }
    }

    /**
     * No lock and no library check; these go straight to native code.
     */
    static public void Sleep() {
        native_Sleep();
    }

    static public void Wakeup() {
        native_Wakeup();
    }

    static public void Initialize(GlobalInitializeParam param, Context context) {
        synchronized (GetListItem("Initialize/Uninitialize")) {

            Log.d("NLEGlobal", "Initialize");

            // Only the first call since start, or since the last Uninitialize, gets past here. The
            // flag is set after the library checks, so a call that returns early on a missing
            // library does not count.
            if (blInitialize)
                return;

            boolean blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_VideoARRender);
            if (!blSucc)
                return;

            blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_EditEngine);
            if (!blSucc)
                return;

            // Set before any native call below. An exception from them leaves the flag true, and a
            // later Initialize then returns at the check above.
            blInitialize = true;

            // An exception from setting the context is printed and swallowed, and initialization
            // continues.
            try {
                native_SetContecxt(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pingback state is filled before native_Initialize runs. The boolean that
            // native_Initialize returns is discarded.
            NLEPingback.Version = NLEGlobal.GetVersion();
            NLEPingback.SetGlobalInitializeParam(param);
            native_Initialize(param);
        }
    }

    // 封装了底层的一次实现，此上层接口仅一次调用有效
    static public void Uninitialize() {
        // Shares its lock name with Initialize, so the two never interleave. Does nothing unless a
        // prior Initialize got past its checks.
        synchronized (GetListItem("Initialize/Uninitialize")) {
            Log.d("NLEGlobal", "Uninitialize");

            if (!blInitialize)
                return;

            // Cleared before native_Uninitialize, so the flag is already false even if that call
            // throws.
            blInitialize = false;
            native_Uninitialize();
        }
    }

    static public void UpdateConfig(ConfigParam param) {
        synchronized (GetListItem("UpdateConfig")) {

            // This class never clears the flag, so only the first call that passes the library
            // checks proceeds.
            if (blUpdateConfig)
                return;

            // Returning here leaves blUpdateConfig false, so the next call tries again.
            boolean blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_VideoARRender);
            if (!blSucc)
                return;

            blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_EditEngine);
            if (!blSucc)
                return;

            blUpdateConfig = true;

            native_UpdateConfig(param);
        }
    }

    /**
     * Takes no lock, so it can run while any locked method is in progress. Returns null when
     * either library is not loaded, otherwise the native result.
     */
    static public MediaInfo GetMediaInfo(String filepath) {

        boolean blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_VideoARRender);
        if (!blSucc)
            return null;

        blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_EditEngine);
        if (!blSucc)
            return null;

        return native_GetMediaInfo(filepath);
    }

    /**
     * No library or initialization check; the wrapper holds whatever handle the native call
     * returns.
     */
    public static NLEEditEngine CreateEditEngine() {
        long native_engine = native_CreateEditEngine();
        return new NLEEditEngine(native_engine);
    }

    /**
     * After destroying the native engine, sets the wrapper's handle to 0 so it no longer holds the
     * freed value. A null editEngine throws NullPointerException before any native call.
     */
    public static void DestroyEditEngine(NLEEditEngine editEngine) {
        native_DestroyEditEngine(editEngine.GetNativeEditEngine());
        editEngine.SetNativeEditEngine(0L);
    }

    static public void UploadLog(int errorCode) {
        synchronized (GetListItem("UploadLog")) {
            NLEPingback.UploadLogByErrorCode(errorCode);
        }
    }

    /**
     * Does nothing, with no signal to the caller, when either library is not loaded.
     */
    static public void SetOutputLogInfo(OutputLogSetting outputLogSettingData) {
        synchronized (GetListItem("SetOutputLogInfo")) {

            boolean blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_VideoARRender);
            if (!blSucc)
                return;

            blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_EditEngine);
            if (!blSucc)
                return;

            native_SetOutputLogInfo(outputLogSettingData);
        }
    }

    /**
     * Returns an empty string, not null, when either library is not loaded.
     */
    public static String GetMemoryLog() {
        synchronized (GetListItem("GetMemoryLog")) {
            boolean blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_VideoARRender);
            if (!blSucc)
                return "";

            blSucc = nleSoLoadHelper.GetFileLoadStatus(DynamicLoadType.DynamicLoadType_EditEngine);
            if (!blSucc)
                return "";

            return native_GetMemoryLog();
        }
    }

    /**
     * These are public, so calling them directly skips the locks, flags and library checks the
     * methods above apply.
     */
    public static native void native_Sleep();
    public static native void native_Wakeup();
    public static native int native_InitDynamicSO(String sExternalSoPath);

    public static native boolean native_Initialize(GlobalInitializeParam mInitParam);
    public static native void native_UpdateConfig(ConfigParam mConfigParam);
    public static native String native_GetVersion();
    public static native long native_CreateEditEngine();
    public static native void native_DestroyEditEngine(long editEngine_ptr);
    public static native void native_Uninitialize();
    public static native boolean native_SetContecxt(Context applicationContext);
    public static native MediaInfo native_GetMediaInfo(String filepath);
    public static native void native_SetOutputLogInfo(OutputLogSetting outputLogSettingData);
    public static native String native_GetMemoryLog();
}
