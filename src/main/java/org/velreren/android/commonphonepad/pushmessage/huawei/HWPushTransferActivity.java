/*
 * An activity that forwards a pushed notification click and then closes. On creation or on a new
 * intent it reads the PUSH_MSG_EXTRA string and extracts a content value from that JSON array. It
 * passes the value to HwPushReceiveService.sendNotificationClick and then finishes. Any Exception
 * is printed and swallowed, so it cannot stop finish from running. The other lifecycle callbacks
 * only log.
 */
package org.velreren.android.commonphonepad.pushmessage.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.hwpush.manager.HwPushReceiveService;

import app.log2.PushLogger;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 华为华为推送透传Activity
 *
 */
public class HWPushTransferActivity extends Activity {

	public final void handleHuaweiPushJump() {
		try {
			// The parsed intent is used only for logging. If parsing throws URISyntaxException,
			// the extra is never read and no click is sent.
			PushLogger.logFormatted("HWPushTransferActivity", "handleHuaweiPushJump intent = ", Intent.parseUri(HWPushTransferActivity.this.getIntent().toString(), Intent.URI_INTENT_SCHEME));
			String extra = HWPushTransferActivity.this.getIntent().getStringExtra("PUSH_MSG_EXTRA");
			PushLogger.logFormatted("HWPushTransferActivity", "handleHuaweiPushJump extra = ", extra);
			// A null extra is skipped, but an empty string still gets through and is forwarded.
			if(extra != null){
				HwPushReceiveService.sendNotificationClick(HWPushTransferActivity.this, extractContent(extra));
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String extractContent(String message) {
		String content = "";
		try {
			JSONArray jsonArray = new JSONArray(message);
			// Each element overwrites content, so the last object wins. For
			// [{"content":"a"},{"content":null}] the result is the empty string. Malformed input
			// is printed, and the last value set before the failure is returned.
			for (int i = 0; i< jsonArray.length(); i++){
				if (jsonArray.getJSONObject(i).isNull("content")){
					content = "";
				}else {
					content = jsonArray.getJSONObject(i).optString("content");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushLogger.logDebugWithTag("HWPushTransferActivity", "onCreate");
		
		handleHuaweiPushJump();

		finish();
	}

	@Override
	public void onResume() {
		PushLogger.logDebugWithTag("HWPushTransferActivity", "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		PushLogger.logDebugWithTag("HWPushTransferActivity", "onPause");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		PushLogger.logDebugWithTag("HWPushTransferActivity", "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushLogger.logDebugWithTag("HWPushTransferActivity", "onNewIntent");

		handleHuaweiPushJump();

		finish();
	}

}
