/*
 * Applies the pendant effect file at imagePath to the owner's avatar bitmap using an AR session.
 * run loads two rendering libraries from a directory stored in preferences and sets the model
 * directory. It then opens the session with face detection in image mode, which uses a third
 * library, processes the avatar and closes the session. The result, or null, goes into
 * owner.pendantBitmap, and BitmapApplyTask then shows it on the UI thread; any setup check that
 * fails leaves the labeled block early.
 */
package account.pendant;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionMode;
import com.iqiyi.iig.shai.detect.bean.DetectionConfig;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import passport.helper.LogUtil;
import org.velreren.context.EltaRio;

/**
 * 生成静态头像
 */
public class PendantRenderTask implements Runnable {
    public final PendantFragment owner;
    public final String imagePath;

    public PendantRenderTask(PendantFragment baseFragment, String path) {
        owner = baseFragment;
        imagePath = path;
    }

    @Override
    public void run() {
        // Frees the bitmap from an earlier render; the field is replaced with the new result at
        // the end of run.
        PassportUtilsKt.recycleBitmap(owner.pendantBitmap);
        Bitmap avatarBitmap = owner.avatarBitmap;
        Bitmap pendantBitmap = null;
        // The effect file is required; without it no session is created and the result stays null.
        File file = new File(imagePath);
        // Any failure leaves the result null; the UI is updated in every case
        render:
        if (file.exists() && file.isFile()) {
            EltaRio.init(SessionHelper.getContext());
            ARSession session = new ARSession();
            // Setup Resources
            JSONObject jsObj = new JSONObject();
            JSONArray jsArr;
            String soPath;
            try {
                jsArr = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("name", "videoar_render");
                // soPath is joined directly with the library names, so it has to end with a
                // separator: "/libs/" gives "/libs/libvideoar_render.so", whereas "/libs" would
                // give "/libslibvideoar_render.so" and fail the exists check.
                soPath = SessionHelper.getStringPref("PSDK_PENDANT_SO_PATH", "", "default_sharePreference");
                if (!TextUtils.isEmpty(soPath)) {
                    LogUtil.log("PendantUtil", "soPath:" + soPath);
                    File file2 = new File(soPath + "libvideoar_render.so");
                    if (!file2.exists()) {
                        LogUtil.log("PendantUtil", "!file.exists");
                        break render;
                    }
                    object.put("path", file2.getAbsolutePath());
                    jsArr.put(object);
                    object = new JSONObject();
                    object.put("name", "video_ar_sdk");
                    file2 = new File(soPath + "libvideo_ar_sdk.so");
                    if (!file2.exists()) {
                        LogUtil.log("PendantUtil", "!file2.exists");
                        break render;
                    }
                    object.put("path", file2.getAbsolutePath());
                    jsArr.put(object);
                    // initLibrary receives
                    // {"files":[{"name":"videoar_render","path":...},{"name":"video_ar_sdk","path":...}]};
                    // both files must exist, or setup stops before initLibrary is called.
                    jsObj.put("files", jsArr);
                    if (!ARSession.initLibrary(jsObj.toString())) {
                        LogUtil.log("PendantUtil", "!ARSession.initLibrary");
                        break render;
                    }
                } else {
                    LogUtil.log("PendantUtil", "isEmpty(soPath)");
                    break render;
                }
            } catch (JSONException e) {
                LogUtil.log("PendantUtil", e.getMessage());
                break render;
            }

            // Set Model Path
            session.setModelDirectoryPath(SessionHelper.getStringPref("PSDK_PENDANT_MODEL_PATH", "",
                    "default_sharePreference"));
            session.setLogLevel(3);

            // Open session
            if (!session.isOpen()) {
                Set<DetectionFeature> set = new HashSet<>();
                set.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);
                jsObj = new JSONObject();
                try {
                    jsArr = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("name", "qyar_human_analysis");
                    soPath = SessionHelper.getStringPref("PSDK_PENDANT_SO_PATH", "", "default_sharePreference");
                    if (!TextUtils.isEmpty(soPath)) {
                        LogUtil.log("PendantUtil", "soPath:" + soPath);
                        File file2 = new File(soPath + "libqyar_human_analysis.so");
                        if (!file2.exists()) {
                            LogUtil.log("PendantUtil", "!file.exists");
                            break render;
                        }
                        object.put("path", file2.getAbsolutePath());
                        jsArr.put(object);
                        jsObj.put("files", jsArr);
                    } else {
                        LogUtil.log("PendantUtil", "isEmpty(soPath)");
                        break render;
                    }
                } catch (JSONException e) {
                    LogUtil.log("PendantUtil", e.getMessage());
                    break render;
                }

                DetectionConfig detectionConfig = new DetectionConfig();
                detectionConfig.mFeatures = set;
                detectionConfig.mLibraryJson = jsObj.toString();
                // IMAGE mode matches the single still bitmap processed below.
                detectionConfig.mDetectionMode = DetectionMode.IMAGE;
                // If the session does not open, processing is skipped and the result stays null.
                if (!session.open(SessionHelper.getContext(), detectionConfig)) {
                    LogUtil.log("PendantUtil", "!as.open");
                    break render;
                }
            }
            jsObj = new JSONObject();
            try {
                // The effect is identified by the absolute path of the file at imagePath, wrapped
                // in a one-key JSON string.
                jsObj.put("effectContent", file.getAbsolutePath());
                pendantBitmap = session.processImage(avatarBitmap, jsObj.toString());
            } catch (JSONException e) {
                LogUtil.log("PendantUtil", e.getMessage());
            }
            session.close();
        } else {
            LogUtil.log("PendantUtil", "file not exist");
        }
        // The result is stored before posting, so BitmapApplyTask reads this run's bitmap; a null
        // result means it only hides the loading indicator.
        owner.pendantBitmap = pendantBitmap;
        owner.activity.runOnUiThread(new BitmapApplyTask(this));
    }
}
