/*
 * Renders what the avatar view currently shows into a 750 by 750 JPEG in the EditPersonalTemp
 * folder under the pictures storage directory. It then starts the avatar upload with that file
 * path and owner.originAvatarUrl.
 */
package account.pendant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.sync.PassportCoreImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 将用户选择了挂件的头像，保存到本地一个文件当中去。并且开始调用上传头像的接口，传入图片的位置，保存到临时文件夹里面去了。
 */
public class SaveBitmapTask implements Runnable {
        public final PendantFragment owner;

        public SaveBitmapTask(PendantFragment baseFragment) {
            owner = baseFragment;
        }

        @Override
        public void run() {
            Drawable drawable = owner.avatarView.getDrawable();
            // The bitmap takes the drawable's intrinsic size; non-opaque drawables get ARGB_8888
            // to keep transparency, while opaque ones get the smaller RGB_565.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // The bounds match the bitmap size so the drawable fills the whole canvas.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // A fixed 750 by 750 target does not keep the aspect ratio of non-square drawables.
            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 750, 750, true);
            final SimpleDateFormat sDF = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
            // Names have one-second resolution, so two saves within the same second use the same
            // path.
            final String pathName = sDF.format(new Date());
            String fileName = pathName + ".jpg";
            String path = ((PassportCoreImpl) SessionHelper.getUserStore()).getStorageDir(owner.activity,
                    Environment.DIRECTORY_PICTURES) + File.separator + "EditPersonalTemp" + File.separator + fileName;
            PassportUtilsKt.saveBitmapAsJpeg(path, bitmap2);
            PassportUtilsKt.recycleBitmap(bitmap2);
            owner.uploadAvatar(path, owner.originAvatarUrl);
        }
    }
