/*
 * Looks up a stored id by key name in hidden folders under the public Downloads directory, but
 * only when read-external-storage permission is granted. It tries three places in order and
 * returns the first non-empty value: a plain file .ids/<key>, then .secIds/<hash>.cfg decrypted
 * from hex, then .<package>/.secIds/<hash>.cfg decrypted the same way. A missing folder, an empty
 * file or a failed decryption moves on to the next place, and "" comes back when all three yield
 * nothing.
 */
package device.identity;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import app.util.StringUtils;
import app.router.crypto.CryptoUtil;
import app.publish.log.HashUtil;
import app.router.system.FileUtil;
import android.support.v4.content.ContextCompat;

import java.io.File;

/**
 * Reads stored ids from the public Downloads folder.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ExternalIdStorage {

    public String readExternalId(Context context, String keyName) {
        int sdkInt = Build.VERSION.SDK_INT;
        // A result of 0 is PackageManager.PERMISSION_GRANTED; without that grant no folder is read
        // and "" is returned.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        if (!hasPermission) {
            return "";
        } else {
            String externalValue = "";
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File idDir;
            if (downloadDir != null) {
                idDir = new File(downloadDir, ".ids");
                if (idDir.exists()) {
                    File idFile = new File(idDir, keyName);
                    externalValue = FileUtil.readFile(idFile);
                    // TextUtils.isEmpty is true for null too, so a null read is turned into ""
                    // here.
                    if (TextUtils.isEmpty(externalValue)) {
                        externalValue = "";
                    }
                }
            }

            // Reached only when the plain .ids file gave nothing.
            if (TextUtils.isEmpty(externalValue)) {
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloadDir != null) {
                    idDir = new File(downloadDir, ".secIds");
                    if (idDir.exists()) {
                        // The file name is the hash of the key plus ".cfg", not the raw key as in
                        // .ids.
                        String hashedKey = HashUtil.hash(keyName) + ".cfg";
                        File idFile = new File(idDir, hashedKey);
                        String encryptedValue = FileUtil.readFile(idFile);
                        if (!TextUtils.isEmpty(encryptedValue)) {
                            encryptedValue = CryptoUtil.decryptHex(encryptedValue);
                        }

                        if (TextUtils.isEmpty(encryptedValue)) {
                            encryptedValue = "";
                        }

                        externalValue = encryptedValue;
                    }
                }
            }

            // A value from either of the first two places is returned without touching the package
            // folder.
            if (!TextUtils.isEmpty(externalValue)) {
                return externalValue;
            } else {
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloadDir != null) {
                    // For a package named a.b.c this is Downloads/.a.b.c/.secIds.
                    idDir = new File(downloadDir, StringUtils.newBuilder(".").append(context.getPackageName()).append("/").append(".secIds").toString());
                    if (idDir.exists()) {
                        String hashedKey = HashUtil.hash(keyName) + ".cfg";
                        File idFile = new File(idDir, hashedKey);
                        String encryptedValue = FileUtil.readFile(idFile);
                        if (!TextUtils.isEmpty(encryptedValue)) {
                            encryptedValue = CryptoUtil.decryptHex(encryptedValue);
                        }

                        if (!TextUtils.isEmpty(encryptedValue)) {
                            externalValue = encryptedValue;
                            return encryptedValue;
                        }
                    }
                }

                // Here externalValue is still "", since the earlier branches turn every empty
                // result into "".
                return externalValue;
            }
        }
    }
}
