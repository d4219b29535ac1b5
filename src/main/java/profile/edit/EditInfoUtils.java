/*
 * Static helpers for the profile edit screens. They turn media and document URIs into file paths,
 * choose and clear a picture folder for camera output, share files as FileProvider URIs with
 * granted permissions, shrink and save bitmaps, convert between "yyyy-MM-dd" dates and second
 * timestamps, and map codes to gender and zodiac text. No method reads or writes state between
 * calls except the dataColumns projection. obtainImageSavePath and clearTempFile pick their folder
 * by the same rule, so a name passed to both refers to the same place.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import passport.login.core.LoginSession;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.sync.PassportCoreImpl;
import app.device.util2.SessionHelper;
import app.plugin.util.PluginUtils;
import account.ui.base.AnimationAwareActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditInfoUtils
{
    public static boolean enabled = true;
    /**
     * Projection of the single _data column; getFilePathFromUri reads it as column 0.
     */
    public static final String[] dataColumns = {MediaStore.Images.Media.DATA};

    /**
     * Returns false for a null URI, a path that does not exist, or an existing file of zero bytes.
     */
    public static boolean isFileNonEmpty(Uri path)
    {
        if (path == null)
        {
            return false;
        }
        File file = new File(path.getPath());
        boolean isExists = file.exists();
        if (!isExists)
        {
            return false;
        }
        String p = path.getPath();
        long length = -1;
        if (!TextUtils.isEmpty(p))
        {
            File f = new File(p);
            if (f.exists() && f.isFile())
            {
                length = f.length();
            }
        }
        return length != 0;
    }

    /**
     * Parses a "yyyy-MM-dd" date in the default time zone and returns seconds since the epoch; an
     * empty or null input gives 0.
     */
    public static long convertDateToTimestamp(String time)
    {
        if (PassportUtils.isEmptyOrNull(time))
        {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        try
        {
            date = format.parse(time);
        } catch (ParseException e)
        {
            // If parsing fails, date keeps the value it was created with, so the result is the
            // current time in seconds.
            LogUtil.logFormat("EditInfoUtils", "convertDateToTimestamp:%s", e.getMessage());
        }
        // Dividing by 1000 turns milliseconds into whole seconds and drops the remainder.
        return date.getTime() / 1000;

    }

    /**
     * Reverse of convertDateToTimestamp. Seconds arrive as a decimal string, and appending "000"
     * makes milliseconds, so "86400" becomes 86400000 before formatting. An empty input yields "".
     */
    public static String formatTimestampToDate(String timestamp)
    {
        String time = "";
        if (!PassportUtils.isEmptyOrNull(timestamp))
        {
            long tmp = PassportUtils.toLong(timestamp + "000");
            Date date = new Date(tmp);
            time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }
        return time;
    }

    /**
     * 检查图片方向
     */
    public static void resetOrientation(String filePath)
    {
        if (PassportUtils.isEmptyOrNull(filePath))
        {
            LogUtil.log("EditInfoUtils", "local path is null");
            return;
        }
        try
        {
            // Only the EXIF orientation tag is rewritten to normal; the pixel data itself is not
            // rotated.
            ExifInterface exif = new ExifInterface(filePath);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (ori != ExifInterface.ORIENTATION_NORMAL)
            {
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                exif.saveAttributes();
                LogUtil.log("checkPicture", "reset orientation normal");
            }
        } catch (IOException e)
        {
            LogUtil.logFormat("EditInfoUtils", "checkPicture:%s", e.getMessage());
        }
    }

    /**
     * 通过媒体库Uri获得文件路径
     */
    public static String getFilePathFromUri(ContentResolver cr, Uri uri)
    {
        // A file: URI carries its path directly. A content: URI is resolved through the provider's
        // _data column, which yields "" when no row matches. The result is null on
        // IllegalStateException or for any other scheme.
        if ("file".equals(uri.getScheme()))
        {
            return uri.getPath();
        } else if ("content".equals(uri.getScheme()))
        {
            Cursor cursor = null;
            String filePath = "";
            try
            {
                cursor = cr.query(uri, dataColumns, null, null, null);
                if (cursor != null && cursor.moveToFirst())
                {
                    filePath = cursor.getString(0);//_data
                }
                return filePath;
            } catch (IllegalStateException e)
            {
                PluginUtils.logException(e);
            } finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            return null;
        } else
        {
            return null;
        }
    }

    /**
     * get image save path
     */
    @NonNull
    public static String obtainImageSavePath(Context context, String pictureName)
    {
        File cameraFileParent;
        long t = System.currentTimeMillis();
        Date date = new Date(t);
        // The quoted IMG is literal text, so names take the form IMG_yyyyMMdd_HHmmss.jpg; two
        // calls within the same second produce the same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        String filename = dateFormat.format(date) + ".jpg";
        // Picture storage is used only when external storage is mounted; otherwise the folder goes
        // under the app cache dir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File pictureDir = ((PassportCoreImpl) SessionHelper.getUserStore()).getStorageDir(context, Environment.DIRECTORY_PICTURES);
            cameraFileParent = new File(pictureDir, pictureName);
        } else
        {
            cameraFileParent = new File(context.getCacheDir(), pictureName);
        }
        //create dir
        if (!cameraFileParent.exists() && !cameraFileParent.mkdirs())//create dir and parent no exist
        {
            LogUtil.log("obtainImageSavePath", "create tempRootFile fail");
            // If the folder cannot be created, the file goes straight into the cache dir root
            // instead of a missing folder.
            cameraFileParent = context.getCacheDir();
        }
        File cameraFile = new File(cameraFileParent, filename);
        return cameraFile.getPath();
    }

    /**
     * 清除拍照临时文件夹
     */
    public static void clearTempFile(Context context, String dirName)
    {
        File cameraFileParent;
        // Uses the same folder rule as obtainImageSavePath, so the same dirName clears the files
        // that method placed there.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File pictureDir = ((PassportCoreImpl) SessionHelper.getUserStore()).getStorageDir(context, Environment.DIRECTORY_PICTURES);
            cameraFileParent = new File(pictureDir, dirName);
        } else
        {
            cameraFileParent = new File(context.getCacheDir(), dirName);
        }
        if (!cameraFileParent.exists())
        {
            return;
        }

        // Only direct children are deleted; File.delete fails on a non-empty subfolder, and that
        // result is only logged.
        File[] files = cameraFileParent.listFiles();
        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                if (!file.exists())
                {
                    continue;
                }
                boolean isDelete = file.delete();
                LogUtil.logFormat("clearTempFile", "delete file %s,%s", file.getName(), isDelete);
            }
        }
    }

    /**
     * image compress
     */
    public static Bitmap compressBitmap(Bitmap bmp)
    {
        // Encodes the bitmap as JPEG and re-encodes it at falling quality until length/1024 is at
        // most 100, that is, fewer than 103424 bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        /**图片大小100Kb以内**/
        try
        {
            // Quality drops after each compress, so the passes run at 100, 100, 90 and so on down
            // to 0. If even quality 0 is too large, that last output is the one decoded.
            while (baos.toByteArray().length / 1024 > 100 && quality >= 0)
            {
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            return BitmapFactory.decodeStream(isBm, null, null);
        } finally
        {
            // The input bitmap is recycled on every path, so the caller must not use it
            // afterwards; the result is a new bitmap decoded from the JPEG bytes.
            bmp.recycle();
            try
            {
                baos.close();
            } catch (IOException ex)
            {
                LogUtil.log("EditInfoUtils", ex.toString());
            }
        }
    }

    /**
     * Finds DocumentsContract.getDocumentId by reflection and calls it as a static method. Any
     * reflection failure is logged and the method returns null.
     */
    public static String getPathFromDocumentUri(ContentResolver cr, Uri uri)
    {
        Class<?> documentsContractClz;
        try
        {
            documentsContractClz = Class.forName("android.provider.DocumentsContract");
        } catch (ClassNotFoundException e)
        {
            PluginUtils.logException(e);
            return null;
        }
        Method getDocumentIdMethod;
        try
        {
            getDocumentIdMethod = documentsContractClz.getDeclaredMethod("getDocumentId", Uri.class);
        } catch (NoSuchMethodException e)
        {
            PluginUtils.logException(e);
            return null;
        }
        String docId;
        try
        {
            docId = (String) getDocumentIdMethod.invoke(documentsContractClz, uri);
        } catch (IllegalAccessException e)
        {
            PluginUtils.logException(e);
            return null;
        } catch (InvocationTargetException e)
        {
            PluginUtils.logException(e);
            return null;
        }
        // Document ids are read as "type:id"; for example "image:42" gives "42", which is looked
        // up as _id among external images. An id without a colon returns null.
        if (PassportUtils.isEmptyOrNull(docId) || !docId.contains(":"))
        {
            return null;
        }
        String id = docId.split(":")[1];

        String selection = "_id=?";
        String[] selectionArgs = {id};
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try
        {
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {
                return cursor.getString(cursor.getColumnIndex(projection[0]));
            }
            return null;
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * 登录入口 actionId（LoginSession.actionId）不为 7、17、30（调用方等待登录结果）时返回 true
     */
    public static boolean isNotBlockedModel()
    {
        int deactiveStatus = LoginSession.LoginSessionHolder.instance.actionId;
        return deactiveStatus != 7 && deactiveStatus != 17 && deactiveStatus != 30;
    }

    /**
     * 图片保存到文件
     */
    public static void saveBitmapToFile(String destPath, Bitmap mBitmap)
    {
        // Deletes any existing file first, then encodes the bitmap as JPEG at quality 100 in
        // memory and writes it in one block. An IOException is only logged, so the caller is not
        // told of a failed write.
        File photoFile = new File(destPath);
        if (photoFile.exists())
        {
            photoFile.delete();
        }
        FileOutputStream fOut = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            fOut = new FileOutputStream(destPath);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            fOut.write(bos.toByteArray());
            fOut.flush();
        } catch (IOException ex)
        {
            LogUtil.log("EditInfoUtils", ex.toString());
        } finally
        {
            if (fOut != null)
            {
                closeQuietly(fOut);
            }
        }
    }

    /**
     * Closes the stream and logs any IOException; null is ignored.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            } catch (IOException ex)
            {
                LogUtil.log("EditInfoUtils", ex.toString());
            }
        }
    }

    /**
     * Copies the stream to filePath in 1024-byte chunks and also closes the given input stream, so
     * the caller gives up ownership of it. Errors are only logged.
     */
    public static void writeFile(String filePath, FileInputStream inputStream)
    {
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(new File(filePath));
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e)
        {
            LogUtil.logFormat("EditInfoUtils", "writeFile:%s", e.getMessage());
        } finally
        {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
            } catch (IOException e)
            {
                LogUtil.logFormat("EditInfoUtils", "inputStream.close:%s", e.getMessage());
            }
            try
            {
                if (outputStream != null)
                {
                    outputStream.close();
                }
            } catch (IOException e)
            {
                LogUtil.logFormat("EditInfoUtils", "outputStream.close:%s", e.getMessage());
            }
        }
    }

    /**
     * month is zero-based, so m - 1 equals month, and astroDay holds each month's cutoff day. A
     * day below the cutoff keeps the index at month; otherwise it becomes month + 1, and 12 wraps
     * to 0. For example, month 0 day 19 gives 0, day 20 gives 1, and month 11 day 22 gives 12,
     * which becomes 0.
     */
    public static String getAstroSign(Context context, int month, int day)
    {
        int m = month + 1;
        String astro[] = context.getResources().getStringArray(R.array.psdk_astro);
        int astroDay[] = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        int index = m - 1;
        if (day < astroDay[m - 1])
        {
            index = m - 1;
        } else
        {
            index = m;
        }
        return astro[index > 11 ? 0 : index];
    }

    /**
     * "0" maps to the female text and "1" to the male text; anything else, including empty, gives
     * "".
     */
    public static String getGenderText(AnimationAwareActivity activity, String gender)
    {
        String text = "";
        if (!TextUtils.isEmpty(gender))
        {
            if ("0".equals(gender))
            {
                text = activity.getString(R.string.psdk_edit_info_female);
            } else if ("1".equals(gender))
            {
                text = activity.getString(R.string.psdk_edit_info_male);
            }
        }
        return text;
    }

    public static boolean isNotBlank(String text)
    {
        return text.trim().length() > 0;
    }

    /**
     * Grants read and write access on imageUri to every package whose activity matches the intent.
     * Without the grant, an app receiving a FileProvider content URI, such as a camera app, cannot
     * open it.
     */
    public static void grantUriPermissionToActivities(Context host, Intent intent, Uri imageUri)
    {
        List<ResolveInfo> resolveInfoList = host.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfoList)
        {
            host.grantUriPermission(info.activityInfo.packageName, imageUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * From Android N on, the result is a FileProvider URI with authority packageName +
     * ".fileprovider". If the file lies outside the provider's paths, getUriForFile throws
     * IllegalArgumentException and a file: URI is used instead. Earlier versions always get a
     * file: URI.
     */
    public static Uri getUriForFile(Context context, String localFilePath)
    {
        if (PassportUtils.isEmptyOrNull(localFilePath))
        {
            return null;
        }
        File image = new File(localFilePath);
        Uri localFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            try
            {
                localFileUri = FileProvider.getUriForFile(
                        context, context.getPackageName() + ".fileprovider", image);
            } catch (IllegalArgumentException e)
            {
                localFileUri = Uri.fromFile(image);
            }
        } else
        {
            localFileUri = Uri.fromFile(image);
        }
        return localFileUri;
    }

    /**
     * The first decode reads only the dimensions. The sample size then divides the longer side by
     * 120 for landscape or by 200 for portrait, truncated: 1200x800 gives 10, 600x1000 gives 5 and
     * 150x100 gives 1. Square images are not sampled.
     */
    public static Bitmap decodeSampledBitmap(String filePath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        float maxWidth = 120.0f;
        float maxHeight = 200f;
        int inSampleSize = 1;
        if (options.outWidth > options.outHeight && options.outWidth > maxWidth)
        {
            inSampleSize = (int) (options.outWidth / maxWidth);
        } else if (options.outWidth < options.outHeight && options.outHeight > maxHeight)
        {
            inSampleSize = (int) (options.outHeight / maxHeight);
        }
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
