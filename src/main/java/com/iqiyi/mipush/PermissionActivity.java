/*
 * Short-lived activity that asks the user for the runtime permissions passed in its "permissions"
 * extra. If any of them is granted, it starts Mi push when that is among the app's configured push
 * types. On Android 6.0 and later, it requests the whole array as soon as one entry is not yet
 * granted. The result callback for request code 1 finishes the activity in every branch.
 */
package com.iqiyi.mipush;

import app.common.util.AppUtilsKt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.iqiyi.pushservice.PushType;

import e.k.n.mipush.MiPushManager;

import java.util.List;

public class PermissionActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = getIntent();
            // The launcher must supply this extra; the loop below reads its length without a null
            // check.
            String[] permissions = intent.getStringArrayExtra("permissions");
            for (int i = 0; i < permissions.length; ++i) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permissions[i])) {
                    // All listed permissions are requested, not just the missing ones. Request
                    // code 1 is the value onRequestPermissionsResult checks for.
                    requestPermissions(permissions, 1);
                    return;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            return;
        }
        if (grantResults == null) {
            finish();
            return;
        }
        // One grant is enough. For example, results {GRANTED, DENIED} set granted to true.
        boolean granted = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        }
        if (granted) {
            Log.w("PermissionActivity", "Permissions granted:" + granted);
            List<PushType> pushTypes = AppUtilsKt.getPushType(this);
            if (pushTypes == null || pushTypes.isEmpty()) {
                finish();
                return;
            }
            for (PushType pushType: pushTypes) {
                // Push types are matched by value(), so Mi push starts once for each matching
                // entry.
                if (pushType.value() == PushType.MI_PUSH.value()) {
                    MiPushManager.start(this);
                }
            }
        }
        finish();
    }
}
