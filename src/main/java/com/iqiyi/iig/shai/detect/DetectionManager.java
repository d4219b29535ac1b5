/*
 * Wraps a native human-analysis library behind one shared manager. It loads the shared library,
 * opens a native detector through DetectionModule, and sends it JSON commands for licence,
 * features, config, mode, log level and enabling. The expected order is: load the library
 * (initLibrary, or lazily through isLibraryUnavailable), Open, then setModelDir and a feature set,
 * which initSdk turns into a bitmask command, then Detect or detect for each frame. After a
 * successful frame, notifyCallbacks pulls the JSON result and hands it to each weakly held
 * callback that is still reachable. The state shared between calls is the feature set, the model
 * directory, the closed flag and the two load flags.
 */
package com.iqiyi.iig.shai.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.bean.DetectionConfig;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;

import app.common.util.AppUtilsKt;
import qyar.log.ArLogManager;
import e.k.i.logging.LevelLogger;
import core.app.vision.ar.util.PassportUtils;
import e.k.i.logging.VersionInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetectionManager {
    public String logTag = "QYAR";
    public Context context;
    /**
     * libraryLoaded is set only after a load succeeds. libraryLoadAttempted records that a load
     * was tried, so isLibraryUnavailable does not try again after a failure.
     */
    public boolean libraryLoaded = false;
    public boolean libraryLoadAttempted = false;
    /**
     * Starts true. Open clears it, Close sets it again, and detectRaw refuses frames while it is
     * true.
     */
    public boolean closed = true;
    /**
     * Holds the native handle. A handle of zero means there is no native instance, and command,
     * fetchDetectResult and createSingleFeaturesByBuffer stop early on it.
     */
    public DetectionModule detectionModule = new DetectionModule();

    /**
     * Callbacks are held weakly, so a listener that is otherwise unreachable can be collected.
     * Cleared entries stay in the list and are skipped when callbacks are notified.
     */
    public List<WeakReference<IDetectionCallBack>> callbacks = new ArrayList<>();

    /**
     * getFeatureMask ORs the bitValue of every entry into the mask that is sent to native code.
     */
    public Set<DetectionFeature> features = new HashSet<>();
    /**
     * Stays empty until setModelDir accepts an existing directory, and initSdk refuses to run
     * while it is empty.
     */
    public String modelDir = "";
    /**
     * Built eagerly when the class is loaded; getInstance returns this same object.
     */
    public final static DetectionManager instance = new DetectionManager();

    @Deprecated
    public static DetectionManager getInstance() {
        return instance;
    }


    public DetectionManager() {
        Log.e(logTag, "human sdk version = " + VersionInfo.VERSION);
    }

    public DetectionModule getDetectionModule() {
        return detectionModule;
    }

    /**
     * Returns true as soon as the path names a readable regular file, after sending it as
     * dt_init_licence. The native reply is ignored, so true does not mean the licence was
     * accepted, and while the native handle is zero the command is only logged.
     */
    public boolean checkLicence(String licensePath) {
        String tag = logTag;
        String formatStr1 = "filePath = " + licensePath;
        // Debug output appears only when LevelLogger.level is 3 or lower.
        if (LevelLogger.level <= 3 /* Log.DEBUG */) {
            Log.d(tag, formatStr1);
        }
        if (licensePath != null && !licensePath.isEmpty()) {
            File licearseFile = new File(licensePath);
            if (licearseFile.isFile() && licearseFile.canRead()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("licence", licensePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.command("dt_init_licence", jsonObject.toString());
                return true;
            } else {
                String formatStr = "checkLicence file is not valid ";
                LevelLogger.error(this.logTag, formatStr);
                return false;
            }
        } else {
            String formatStr = "checkLicence is null ";
            LevelLogger.error(this.logTag, formatStr);
            return false;
        }
    }

    /**
     * Single gateway for JSON commands. With no native handle it logs and returns a fixed message
     * instead of calling native code, so callers get a string either way and can only tell the two
     * apart by comparing it.
     */
    public final String command(String tag, String jString) {
        String retString = "not open the detection ";
        if (detectionModule.getNativeObject() == 0) {
            Log.e("QYAR", "commad=" + tag + "  jsonpara = " + jString);
            return retString;
        }
        return detectionModule.nativeCommand(tag, jString);
    }

    /**
     * Stores the context and opens a native instance only if no handle exists yet, so a second
     * Open reuses the current one. It then asks native code to load the detection plugin. Returns
     * true whatever the plugin reply is, after setting up the log manager and clearing its app
     * package, and only then marks the manager open.
     */
    public boolean Open(Context context) {
        if (context == null) {
            LevelLogger.error("QYAR", "DetectionManager Open ctx isn ull");
            return false;
        }
        if (isLibraryUnavailable()) {
            return false;
        }
        this.context = context;
        if (detectionModule.getNativeObject() == 0) {
            detectionModule.nativeOpen(context);
        }
        LevelLogger.info(this.logTag, "dt_loadDetectPlugin call");
        JSONObject jsonObject = new JSONObject();
        String retVal = this.command("dt_load_detection", jsonObject.toString());
        LevelLogger.info(this.logTag, "dt_loadDetectPlugin with retvalue :" + retVal);
        ArLogManager.instance.init(context);
        ArLogManager.logMessage("");
        ArLogManager.appPackage = "";
        this.closed = false;
        return true;
    }

    public boolean isHasClosed() {
        return this.closed;
    }

    /**
     * Lazy loader and guard used by most public methods. The first call loads the library on API
     * levels above 19, and later calls reuse the cached result. On API 19 and below nothing is
     * tried, so unless initLibrary succeeded it keeps returning true on every call.
     */
    public final boolean isLibraryUnavailable() {
        if (this.libraryLoadAttempted || this.libraryLoaded) {
            return !this.libraryLoaded;
        }

        if (Build.VERSION.SDK_INT > 19) {
            // The flag is set before the load, so a load that throws still counts as the one
            // attempt.
            this.libraryLoadAttempted = true;
            try {
                System.loadLibrary("qyar_human_analysis");
                this.libraryLoaded = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return !this.libraryLoaded;
    }


    /**
     * Needs both a model directory and at least one feature; otherwise it logs and returns false
     * without calling native code. It returns true after sending dt_init_features even if the
     * native reply reports an error, because only building the JSON can fail here.
     */
    public final boolean initSdk() {
        if (this.modelDir.isEmpty() || this.features.isEmpty()) {
            Log.e("QYAR", "mModelDir = " + this.modelDir + "  mFeatures size = " + this.features.size());
            return false;
        }
        // Uses the context stored by Open to record the top activity name for the log manager.
        String appPkg = AppUtilsKt.getTopActivityName(this.context);
        ArLogManager.appPackage = appPkg;
        ArLogManager.instance.logFeatures(this.features, "", true);
        JSONObject jsonObject = new JSONObject();

        try {
            // The OR of all feature bits; for example, two features with bits 1 and 4 give 5.
            jsonObject.put("features", this.getFeatureMask());
            jsonObject.put("model_dir", this.modelDir);

        } catch (Exception e) {
            Log.e("QYAR", "initSdk exception ");
            e.printStackTrace();
            return false;
        }
        String retVal = this.command("dt_init_features", jsonObject.toString());
        LevelLogger.info(this.logTag, "dt_init_features with retvalue :" + retVal);
        return true;


    }

    // Maps the action flag bits to the detection features they need, then re-initialises the sdk.
    public String changeDetectAction(long actionflag) {

        // Returns an empty string, not JSON, when the library cannot be loaded.
        if (this.isLibraryUnavailable()) {
            return "";
        }
        // A fresh set replaces the current features entirely, so features added earlier through
        // other methods are dropped.
        Set<DetectionFeature> set = new HashSet<>();
        // Bit 0 alone selects face base. The blocks below add face base again whenever they need
        // it, and the set absorbs the duplicates.
        if ((actionflag & 1L) > 0) {//base
            DetectionFeature detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
            set.add(detectionFeature);
        }
        if ((actionflag & (1L<<16)) > 0) {  //分割
            DetectionFeature detectionFeature = DetectionFeature.QYAR_HUMAN_SEG_BODY;
            set.add(detectionFeature);
        }

        // Any of bits 1 to 5 (values 2 to 32) enables expression plus face base; for example,
        // actionflag 6 (bits 1 and 2) gives both.
        if ((actionflag & 2L | actionflag & 4L | actionflag & 8L | actionflag & 16L | actionflag & 32L) > 0) {//基础表情特征
            DetectionFeature detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_EXPRESSION;
            set.add(detectionFeature);
            detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
            set.add(detectionFeature);

        }
        // Shift binds tighter than & and & tighter than |, so each term is actionflag & (1L<<n).
        // Any listed bit, for example 1L<<9 = 512, enables static hand gesture together with face
        // base.
        if ((actionflag &  1L<<9  | actionflag & 1L<<10| actionflag & 1L<< 11|actionflag & 1L<<12 | actionflag & 1L<<13
                |actionflag & 1L<<14|actionflag & 1L<<15 | actionflag & 1L<< 17 | actionflag & 1L<< 18  | actionflag & 1L<< 20
                | actionflag & 1L<< 22| actionflag & 1L<< 23| actionflag & 1L<< 40 | actionflag & 1L<<41 | actionflag & 1L<< 42| actionflag & 1L<< 43 | actionflag & 1L<< 21) > 0) {//hand gesture
            DetectionFeature detectionFeature = DetectionFeature.QYAR_HUMAN_HAND_STATIC_GESTURE;
            set.add(detectionFeature);
            detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
            set.add(detectionFeature);
        }
        if ((actionflag &  1L<<24) > 0) {//240
            DetectionFeature detectionFeature = DetectionFeature.QYAR_HUMAN_240;
            set.add(detectionFeature);
            detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
            set.add(detectionFeature);

        }
        // Bits 44 and 45 lie beyond int range, so the masks are built from the long literal 1L.
        if ((actionflag &  ((long)(1L<<45))) > 0) {//face shape点
            DetectionFeature detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_SHAPE;
            set.add(detectionFeature);
            detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
            set.add(detectionFeature);

        }
        if ((actionflag &  ((long)(1L<<44))) > 0) {//age gender
            DetectionFeature detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
            set.add(detectionFeature);
            detectionFeature = DetectionFeature.QYAR_AGE_GENDER;
            set.add(detectionFeature);

        }  if (set.isEmpty()) {
            // When no recognised bit is set, including actionflag 0, face base is the fallback, so
            // initSdk never receives an empty set from here.
            DetectionFeature detectionFeature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
            set.add(detectionFeature);
        }
        this.features = set;
        // The result of initSdk is only reported. Detection is enabled asynchronously even when it
        // failed; for example, before setModelDir the method returns {"ret":false} with detection
        // enabled.
        boolean ret = this.initSdk();
        this.enable(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret",ret);
        }catch (Exception e){

        }
        return  jsonObject.toString();

    }

    /**
     * Loads the model for one feature from a memory buffer instead of the model directory. With
     * deleteExistfeatures the set is cleared first, so the total mask equals this feature's bit;
     * otherwise the feature joins the existing ones without running initSdk. The native call
     * receives both the single feature bit and the total mask. ctx is only checked for null, and
     * the app package comes from the context stored by Open.
     */
    public boolean createSingleFeaturesByBuffer(Context ctx, ByteBuffer byteBufferData, DetectionFeature feature, int logLevel, boolean deleteExistfeatures) {
        if (ctx == null || byteBufferData == null || feature == null || this.isLibraryUnavailable()) {
            return false;
        }
        if (deleteExistfeatures) {
            this.features.clear();
        }
        this.setLogLevel(logLevel);
        this.addDetectFeatures(feature, false);
        String appPkg = AppUtilsKt.getTopActivityName(this.context);
        ArLogManager.appPackage = appPkg;
        ArLogManager.instance.logFeatures(this.features, "", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("features", feature.bitValue);
            jsonObject.put("featuresTotal", this.getFeatureMask());

        } catch (Exception e) {
            Log.e("QYAR", "createSingleFeaturesByBuffer exception ");
            return false;
        }

        boolean ret = true;
        String cmdString = jsonObject.toString();
        // With no native handle nothing is loaded and false is returned, so Open must come first.
        if (this.detectionModule.getNativeObject() == 0) {
            ret = false;
            Log.e("QYAR", "commad= callNativeqyCreateModelWithBuffer");
        } else {
            ret = this.detectionModule.qyCreateModelWithBuffer(byteBufferData, cmdString);
        }
        if (!ret) {
            Log.e("QYAR", "createModelWithBuffer fail");
            return false;
        }
        return true;

    }

    /**
     * Defaults to replacing any existing features.
     */
    public boolean createSingleFeaturesByBuffer(Context ctx, ByteBuffer byteBufferData, DetectionFeature feature, int logLevel) {
        return createSingleFeaturesByBuffer(ctx, byteBufferData, feature, logLevel, true);
    }

    /**
     * Checks only the closed flag, not the library or the handle, so Open must have run first.
     */
    public final boolean detectRaw(byte[] byteBufferData, String cameraParams) {
        if (this.closed == true) {
            LevelLogger.error("qyar", "detecgtion has closed");
            return false;
        }
        return detectionModule.nativeDetect(byteBufferData, cameraParams);
    }

    /**
     * Callbacks are notified only when the native detect call reports success, and they run on the
     * calling thread.
     */
    public boolean Detect(byte[] byteBufferData, String cameraParams) {
        if (this.isLibraryUnavailable()) {
            return false;
        }
        boolean ret = this.detectRaw(byteBufferData, cameraParams);
        if (ret) {
            this.notifyCallbacks();
        }
        return ret;
    }

    /**
     * This overload runs initSdk again when the feature is new. A feature that is already present
     * returns true without any native call.
     */
    public boolean addDetectFeatures(DetectionFeature faceFeature) {
        if (this.isLibraryUnavailable()) {
            return false;
        }
        return this.addDetectFeatures(faceFeature, true);
    }

    public boolean addDetectFeatures(DetectionFeature faceFeature, boolean updateFeature) {
        boolean ret = true;
        if (this.isLibraryUnavailable()) {
            return false;
        }
        if (!this.features.contains(faceFeature)) {
            this.features.add(faceFeature);
            if (updateFeature) {
                ret = this.initSdk();
            }
        }
        return ret;
    }

    /**
     * A null argument leaves the set empty, so initSdk then returns false. A non-null set is
     * stored by reference, so later changes made by the caller alter the features directly.
     */
    public boolean setDetectionFeatures(Set<DetectionFeature> faceFeatures) {
        if (this.isLibraryUnavailable()) {
            return false;
        }
        this.features = new HashSet<>();
        if (faceFeatures != null) {
            this.features = faceFeatures;
        }
        return this.initSdk();
    }

    public Set<DetectionFeature> getFeature() {
        return this.features;
    }

    /**
     * Close is refused while any registered callback is still reachable, so each listener must be
     * unregistered or collected first. Cleared weak references do not block it.
     */
    public void Close() {
        if (this.isLibraryUnavailable()) {
            return;
        }
        if (this.callbacks != null && this.callbacks.size() > 0) {
            for (int idx = 0; idx < this.callbacks.size(); idx ++) {
                if (this.callbacks.get(idx).get() != null) {
                    String formatStr = "still has callback, so stop close";
                    Log.e("QYAR", formatStr);
                    return;
                }
            }
        }
        String formatStr = "close sucess";
        Log.e("QYAR", formatStr);
        // The native close runs only when a handle exists, but closed is set in either case.
        if (detectionModule.getNativeObject() != 0) {
            detectionModule.nativeClose();
        }
        this.closed = true;
    }

    /**
     * Only faceScale is sent. Returns true whenever the JSON could be built, whatever native code
     * replies.
     */
    public boolean setDetectionConfig(DetectionConfig detectionConfig) {
        boolean ret = true;
        if (detectionConfig == null) {
            return false;
        }
        Log.e("QYAR", "mini face scale = " + detectionConfig.faceScale);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("face_scale", detectionConfig.faceScale);


        } catch (Exception e) {
            Log.e("QYAR", "setDetectionConfig exception ");
            e.printStackTrace();
            return false;
        }
        String retVal = this.command("dt_set_detectconfig", jsonObject.toString());
        LevelLogger.info(this.logTag, "dt_set_detectconfig with retvalue :" + retVal);
        return ret;
    }

    /**
     * Sends the enum's numeric value (0 for video, 1 for image). The reply is only logged, and the
     * method returns true unless mode is null or the JSON fails.
     */
    public boolean setDetectionMode(DetectionMode mode) {
        boolean ret = true;
        if (mode == null) {
            return false;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mode", mode.value);


        } catch (Exception e) {
            Log.e("QYAR", "setDetectionMode exception ");
            e.printStackTrace();
            return false;
        }
        String retVal = this.command("dt_set_detectmode", jsonObject.toString());
        LevelLogger.info(this.logTag, "dt_set_detectmode with retvalue :" + retVal);
        return ret;
    }

    public boolean start(boolean start) {
        return true;
    }

    /**
     * Rejects null, empty or non-directory paths, and also refuses when the library cannot load,
     * logging the same null message in that case. Nothing is sent to native code, so the new
     * directory takes effect at the next initSdk call.
     */
    public boolean setModelDir(String modeldir) {
        if (modeldir == null || modeldir.isEmpty() || this.isLibraryUnavailable()) {
            String formatStr = "modir is null";
            Log.e("QYAR", formatStr);
            return false;
        }
        File modelFile = new File(modeldir);
        if (!(modelFile.isDirectory() && modelFile.exists())) {
            String formatStr = "modir is not correct modeldir=" + modeldir;
            Log.e("QYAR", formatStr);
            return false;
        }
        this.modelDir = modeldir;
        return true;
    }

    public boolean isLibraryLoaded() {
        return this.libraryLoaded;
    }


    /**
     * An empty or null feature set gives a mask of 0.
     */
    public final int getFeatureMask() {
        int mask = 0;
        if (this.features != null && this.features.size() > 0) {
            for (DetectionFeature feature : this.features) {
                mask = mask | feature.bitValue;
            }
        }
        return mask;
    }

    /**
     * Builds the camera parameter string from size, mirroring and the YUV conversion flag, then
     * follows the same detect-then-notify path as Detect.
     */
    public boolean detect(byte[] byteBufferData, boolean mirrorX, boolean mirrorY, int imgWidth, int imgHeight, boolean convertYuvToBgr) {
        if (this.isLibraryUnavailable()) {
            return false;
        }
        String cameraParams = PassportUtils.buildCameraParams(imgWidth, imgHeight, mirrorX, mirrorY, convertYuvToBgr);
        boolean ret = detectRaw(byteBufferData, cameraParams);
        if (ret) {
            this.notifyCallbacks();
        }
        return ret;
    }

    /**
     * The one-argument form always asks for asynchronous enabling.
     */
    public String enable(boolean enable) {
        if (this.isLibraryUnavailable()) {
            return "";
        }
        return this.enable(enable, true);
    }

    public String enable(boolean enable, boolean isAsync) {
        if (this.isLibraryUnavailable()) {
            return "";
        }
        LevelLogger.info(this.logTag, "dt_enable call: " + enable);
        JSONObject jsonObject = new JSONObject();
        try {
            // Both flags go to native code as 1 or 0. The native reply is returned unchanged, or
            // the fixed message from command when no handle exists.
            jsonObject.put("enable", enable ? 1 : 0);
            jsonObject.put("isAsync", isAsync ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String retVal = this.command("dt_enable_detection", jsonObject.toString());
        LevelLogger.info(this.logTag, "dt_enable with retvalue :" + retVal);
        return retVal;
    }

    /**
     * Duplicates are found by equals against live entries, so registering the same listener twice
     * keeps one entry.
     */
    public void registerCallback(IDetectionCallBack callback) {
        if (this.isLibraryUnavailable()) {
            return;
        }
        for (int idx = 0; idx < this.callbacks.size(); idx ++) {
            if (this.callbacks.get(idx).get() != null && this.callbacks.get(idx).get().equals(callback)) {
                return;
            }
        }
        WeakReference<IDetectionCallBack> weakCallback = new WeakReference<>(callback);
        this.callbacks.add(weakCallback);
    }

    /**
     * Removes entries whose referent equals the argument, and leaves cleared entries in place.
     */
    public void unregisterCallback(IDetectionCallBack callback) {
        if (this.isLibraryUnavailable()) {
            return;
        }
        for (int idx = 0; idx <  this.callbacks.size(); idx++) {
            if (this.callbacks.get(idx).get() != null && this.callbacks.get(idx).get().equals(callback)) {
                this.callbacks.remove(this.callbacks.get(idx));
            }
        }
    }

    /**
     * jsonPath is JSON text, not a file path. It is an object whose "files" array lists entries
     * with a "path", loaded with System.load in array order, and an optional "name" used only in
     * the log. With null or empty text it falls back to loading the bundled library by name. Any
     * failure, including malformed JSON or a load that throws, returns false, and because the
     * attempt flag is already set, isLibraryUnavailable will not try again.
     */
    public boolean initLibrary(String jsonPath) {
        Log.d("QYAR", "DetectionManager initLibrary: " + jsonPath);
        if (this.libraryLoaded) {
            String formatStr = "has init libraray";
            Log.e("QYAR", formatStr);
            return true;
        }
        this.libraryLoadAttempted = true;
        try {
            if (jsonPath != null && !jsonPath.isEmpty()) {
                JSONObject jsonObject = new JSONObject(jsonPath);
                JSONArray filesArr = jsonObject.getJSONArray("files");
                for (int i = 0; i < filesArr.length(); i++) {
                    jsonObject = filesArr.getJSONObject(i);
                    if (jsonObject.has("path") && jsonObject.has("name")) {
                        String formatStr = "Try load " + jsonObject.getString("name") + ": " + jsonObject.getString("path");
                        Log.i("QYAR", formatStr);
                    }
                    if (jsonObject.has("path")) {
                        System.load(jsonObject.getString("path"));
                    }
                }
                // Success is declared once every listed path has loaded; an empty files array also
                // counts as success.
                this.libraryLoaded = true;
                String formatStr = "initLibrary succeed";
                Log.d("QYAR", formatStr);
                return true;
            }
            System.loadLibrary("qyar_human_analysis");
            this.libraryLoaded = true;
            String formatStr = "initLibrary succeed with loadLibrary";
            Log.d("QYAR", formatStr);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            this.libraryLoaded = false;
            String formatStr = "initLibrary false";
            Log.e("QYAR", formatStr);
            return false;
        }
    }

    /**
     * Calls nativeCommand directly, not through command. Returns the literal "ret == error" for an
     * empty or unreadable path, and "error" when an exception is caught.
     */
    public String setBodyActionConfigFile(String file) {
        LevelLogger.error("QYAR", "setBodyActionConfigFile file = " + file);
        if (TextUtils.isEmpty(file)) {
            LevelLogger.error("QYAR", "setBodyActionConfigFile is null");
            return "ret == error";
        }
        String ret = "";
        try {
            File config = new File(file);
            if (!config.canRead() || !config.exists()) {
                LevelLogger.error("QYAR", "setBodyActionConfigFile exist ?" + config.exists() + "  can read?" + config.canRead());
                return "ret == error";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", file);
            ret = this.detectionModule.nativeCommand("dt_set_bodyaction_config", jsonObject.toString());
        } catch (Exception e) {
            ret = "error";
        }
        return ret;
    }



    /**
     * Fetches the result once and passes the same string to every live callback in registration
     * order. With no handle, fetchDetectResult returns "{}", which is not empty and is still
     * delivered.
     */
    public final void notifyCallbacks() {
        String resultStr = this.fetchDetectResult();
        if (resultStr != null && !resultStr.isEmpty()) {
            for (int idx = 0; idx < this.callbacks.size(); idx++) {
                IDetectionCallBack realCallback = this.callbacks.get(idx).get();
                if (realCallback != null) {
                    realCallback.OnDetect(resultStr);
                }
            }
        }
    }

    /**
     * Counts results since the last QoS fetch. Starting at 0 makes the very first result trigger a
     * fetch.
     */
    public int qosCounter = 0;

    public final String fetchDetectResult() {
        if (this.detectionModule.getNativeObject() == 0) {
            Log.e("QYAR", "commad= callNativeGetDetectResult");
            return "{}";
        }
        String resultStr = this.detectionModule.nativeGetDetectResult();
        if (resultStr != null && !resultStr.isEmpty()) {
            // QoS statistics are fetched once every 15 results
            if (this.qosCounter % 15 != 0) {
                this.qosCounter++;
            } else {
                // Trace: the counter starts at 0, so the 1st result fetches and sets it to 1.
                // Results 2 to 15 raise it to 15, and the 16th fetches again, so fetches land on
                // results 1, 16, 31 and so on.
                this.qosCounter = 1;
                String retVal = this.command("dt_getqos", "{}");
                try {
                    // The reply is read as an array of objects with "key" and "value". Each key is
                    // mapped to a feature, entries that map to null are skipped, and a missing
                    // value is logged as -1. Any parse error, such as the no-handle message, is
                    // swallowed.
                    JSONArray qosListArr = new JSONArray(retVal);
                    if (qosListArr.length() > 0) {
                        for (int idx1 = 0; idx1 < qosListArr.length(); idx1++) {
                            JSONObject qosStatistic = qosListArr.getJSONObject(idx1);
                            int featureBitCode = qosStatistic.optInt("key", 0);
                            DetectionFeature feature = PassportUtils.toDetectionFeature(featureBitCode);
                            if (feature != null) {
                                ArLogManager.instance.logFeature(feature, qosStatistic.optInt("value", -1));
                            }
                        }
                    }
                } catch (Exception e) {
                }
                String tag = this.logTag;
                String formatStr = "getProcessTime with retvalue :" + retVal;
                // Verbose output appears only when LevelLogger.level is 2 or lower.
                if (LevelLogger.level <= 2 /* Log.VERBOSE */) {
                    Log.v(tag, formatStr);
                }
            }
        }
        return resultStr;
    }

    /**
     * Copies the bitmap's pixels into a heap buffer of height times row bytes. It then runs the
     * detection on that same frame up to loopTimes times (at least once) and stops at the first
     * non-empty parsed result. Callbacks are not notified. A null bitmap or missing library yields
     * an empty HumanDetectResult.
     */
    public HumanDetectResult detectImage(Bitmap bitmap, int loopTimes, boolean mirrorX, boolean mirrorY) {
        HumanDetectResult retValue;
        String cameraParams;
        byte[] byteValue = null;
        int rowBytesValue = 0;
        HumanDetectResult huamDetectResult = new HumanDetectResult();
        if (bitmap == null || this.isLibraryUnavailable()) {
            retValue = huamDetectResult;
            String formatStr = "detectImage bitmap = null";
            Log.e("QYAR", formatStr);
            return retValue;
        } else {
            int runTime = loopTimes >= 1 ? loopTimes : 1;
            cameraParams = PassportUtils.buildCameraParams(bitmap.getWidth(), bitmap.getHeight(), mirrorX, mirrorY, true);
            rowBytesValue = bitmap.getRowBytes();
            ByteBuffer dst = ByteBuffer.allocate(bitmap.getHeight() * rowBytesValue);
            bitmap.copyPixelsToBuffer(dst);
            byteValue = dst.array();
            if (byteValue == null) {
                String formatStr = "detectImage byteValue = null";
                Log.e("QYAR", formatStr);
                return huamDetectResult;
            }
            retValue = huamDetectResult;
            for (int idx = 0; idx < runTime; idx++) {
                String jsonStr = "{}";
                // The library is checked again on each pass. When detection fails, the empty JSON
                // "{}" is parsed instead of a native result.
                if (!this.isLibraryUnavailable() && this.detectRaw(byteValue, cameraParams)) {
                    jsonStr = this.fetchDetectResult();
                }
                retValue = ParseDetectResult.getHuamDetectResult(jsonStr);
                if (!retValue.isEmpty()) {
                    return retValue;
                }
            }
            return retValue;

        }
    }
    /**
     * Clamps the level to 2..6, the Android Log priorities VERBOSE to ERROR; for example 9 becomes
     * 6 and 0 becomes 2. The same value sets LevelLogger.level for local logging and is sent to native
     * code.
     */
    public void setLogLevel(int logLevel){
        if (this.isLibraryUnavailable()) {
            return;
        }
        if (logLevel > 6) {
            logLevel = 6;
        }
        if (logLevel < 2) {
            logLevel = 2;
        }
        LevelLogger.level = logLevel;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loglevel", logLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.command("dt_set_loglevel", jsonObject.toString());

    }
}
