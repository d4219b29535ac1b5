/*
 * Handles a notification click broadcast, where actionType picks what to open. "1" and "3" start
 * the launch activity of pkgName, and "1" also passes on key_intent_str. "2" views the url extra.
 * A click report then starts when a taskid is given.
 */
package com.cmcc.tuibida.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.crypto.ClickReportTask;

public class NotifyClickReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        String actionType = intent.getStringExtra("actionType");
        String pkgName = intent.getStringExtra("pkgName");

        Intent launchIntent = null;
        if("1".equals(actionType)){
            String intentStr = intent.getStringExtra("key_intent_str");
            // getLaunchIntentForPackage returns null if the package is missing or has no launcher
            // activity, and then nothing is started.
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if(launchIntent != null){
                launchIntent.putExtra("key_intent_str", intentStr);
            }
        }else if("2".equals(actionType)){
            String url = intent.getStringExtra("url");
            if(url != null){
                try {
                    Uri uri = Uri.parse(url);
                    launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if("3".equals(actionType)){
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        }

        if(launchIntent != null){
            try {
                // The new-task flag is needed because the context is not an activity. Launch
                // failures are only logged.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The click is reported whether or not anything was launched, and also for an unknown
        // actionType.
        String taskId = intent.getStringExtra("taskid");
        if(!TextUtils.isEmpty(taskId)){
            new ClickReportTask(this, context,  taskId).start();
        }
    }
}
