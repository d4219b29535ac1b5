/*
 * Handles a tap on one picker cell. It reads the model's file size and the image's pixel
 * dimensions, and shows the invalid-image toast when the checks fail. Otherwise it opens a screen
 * chosen by the activity's from-type: 1 opens the profile crop with the model, 0 and 2 open the
 * preview crop through startFromEdit and start, 3 opens the preview crop with only the path, and 4
 * records the path on the activity and opens the scan preview. Any other from-type opens nothing.
 */
package app.gallery.preview;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.home.scan.ScanLocalPreviewActivity;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import com.iqiyi.flag.media.imagecut.ImageCutProfileActivity;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.device.util2.AppLog;
import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ImageItemClickListener implements View.OnClickListener {
    public final ImageItemBinder itemBinder;
    public final VideoEditModel model;

    @Override
    public final void onClick(View view) {
        AppLog.debug(itemBinder.activity.getClass(), "fg.demo: jump to image detail from:" + itemBinder.activity.getFromType());
        File file = new File(this.model.getPath());
        long fileSize = PassportUtilsKt.getFileSize(file);
        // 返回此抽象路径名
        String imagePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(imagePath, "absolutePath");
        // With inJustDecodeBounds set, decodeFile reads only the header: it returns no bitmap but
        // fills outWidth and outHeight. A file that cannot be read or decoded leaves them
        // non-positive, so the check below rejects it.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);
        Number width = Integer.valueOf(opt.outWidth);
        Number height = Integer.valueOf(opt.outHeight);
        // Widening to long before multiplying keeps large dimensions from overflowing int: 50000
        // by 50000 gives 2,500,000,000, past the int maximum, and is then rejected by the pixel
        // limit, while 4000 by 3000 gives 12,000,000 and passes.
        long pixels = (long) width.intValue() * height.intValue();
        // Both limits are inclusive; an undecodable image or failing either limit shows a toast and opens nothing.
        boolean valid = width.intValue() > 0 && height.intValue() > 0 && fileSize <= 2E21 && pixels <= 1E08;
        if (!valid) {
            Activity activity = this.itemBinder.activity;
            String hint = activity.getString(R.string.select_local_image_invalid);
            Intrinsics.checkNotNullExpressionValue(hint, "getString(R.string.select_local_image_invalid)");
            PassportUtilsKt.showToast(activity, hint, null);
        } else {
            Integer fromType = this.itemBinder.activity.getFromType();
            // Each branch re-reads getFromType and null-checks it before unboxing, so a null type
            // falls through every branch and nothing opens.
            if (fromType != null && fromType == 1) {
                ImageCutProfileActivity.Launcher.launchWithModel(this.itemBinder.activity,this.model);
            } else {
                fromType = this.itemBinder.activity.getFromType();
                if (fromType != null && fromType == 0) {
                    ImageCutPreviewActivity.Access.startFromEdit(this.itemBinder.activity,this.model);
                } else {
                    fromType = this.itemBinder.activity.getFromType();
                    if (fromType   != null && fromType == 2) {
                        ImageCutPreviewActivity.Access.start(this.itemBinder.activity,this.model);
                    } else {
                        fromType = this.itemBinder.activity.getFromType();
                        String picPath;
                        if (fromType != null && fromType == 3) {
                            ImageCutPreviewActivity.Access launcher = ImageCutPreviewActivity.Access;
                            SelectLocalImageActivity activity = this.itemBinder.activity;
                            picPath = this.model.getPath();
                            // A null model path is passed on as an empty string.
                            if (picPath == null) {
                                picPath = "";
                            }
                            launcher.startWithPath(activity, picPath);
                        } else {
                            fromType = this.itemBinder.activity.getFromType();
                            if (fromType != null && fromType == 4) {
                                // The path is stored on the activity first, and the value given to
                                // the scan preview is read back from it, again with null turned
                                // into an empty string.
                                this.itemBinder.activity.setSelectedPicPath(this.model.getPath());
                                SelectLocalImageActivity activity = this.itemBinder.activity;
                                picPath = activity.getSelectedPicPath();
                                if (picPath == null) {
                                    picPath = "";
                                }
                                ScanLocalPreviewActivity.start(activity, 4889, picPath);
                            }
                        }
                    }
                }
            }
        }
    }

    public ImageItemClickListener(ImageItemBinder imageItemBinder, VideoEditModel videoEditModel) {
        itemBinder = imageItemBinder;
        model = videoEditModel;

    }
}
