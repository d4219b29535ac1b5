/*
 * Forwards the ShareParams parcel in its launching intent to the common share helper. It finishes
 * at once when the parcel is absent, and every finish skips the transition animation.
 */
package com.velreren.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.net.util.CommonUtils;

import org.velreren.share.bean.ShareParams;

public class SharePanelActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            ShareParams shareBean = (ShareParams) intent.getParcelableExtra("bean");
            if (shareBean == null) {
                finish();
                return;
            }
            // The shared flag is set before sharing starts. An exception from either step is only
            // printed, and the activity is then left open.
            CommonUtils.canFinishActivity = true;
            CommonUtils.share(this, shareBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
