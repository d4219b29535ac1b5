/*
 * An activity that relays a pushed notification click and then closes. On creation or on a new
 * intent, handleOppoPushJump reads the PUSH_MSG_EXTRA string. If that string is non-empty,
 * sendNotificationMsgClick puts it in a notification_click intent under the msg extra. It then
 * passes that intent to PushIntentHelper.sendPushIntent as an OP_PUSH message. Exceptions are
 * printed and swallowed, the activity finishes afterwards, and the other lifecycle callbacks only
 * log.
 */
package org.velreren.android.commonphonepad.pushmessage.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.pushservice.PushType;

import sdk.shared.android.intent.PushIntentHelper;
import app.log2.PushLogger;

import java.net.URISyntaxException;

/**
 * OPPO透传消息Activity
 * Oppo透传消息Activity, 拿到透传消息
 *
 */
public class OppoPushTransferActivity extends Activity {

	/**
	 * Wraps msg in a notification_click action intent and hands it to
	 * PushIntentHelper.sendPushIntent tagged PushType.OP_PUSH.
	 */
	public static void sendNotificationMsgClick(Context context,String msg){
		PushLogger.logFormatted("OppoPushTransferActivity", "收到通知附加消息： ", msg);    
		PushLogger.logDebugWithTag("OppoPushTransferActivity", "sendNotificationMsgClick = " + msg);

		Intent intent = new Intent();
		intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
		intent.putExtra("msg", msg);

		// The same intent is passed in both intent positions, with the string "type" as the key
		// argument.
		PushIntentHelper.sendPushIntent(PushType.OP_PUSH, intent, "type", context,intent);
    }
	public final void handleOppoPushJump() {
		try {

			// The parsed intent serves only for logging. A URISyntaxException here skips reading
			// the extra, so no click is relayed.
			PushLogger.logFormatted("OppoPushTransferActivity", "handleOppoPushJump intent = ", Intent.parseUri(OppoPushTransferActivity.this.getIntent().toString(), Intent.URI_INTENT_SCHEME));
			String extra = OppoPushTransferActivity.this.getIntent().getStringExtra("PUSH_MSG_EXTRA");
			PushLogger.logFormatted("OppoPushTransferActivity", "handleOppoPushJump extra = ", extra);
			// TextUtils.isEmpty rejects both null and "", so an empty extra never triggers a
			// click.
			if(!TextUtils.isEmpty(extra)){
				sendNotificationMsgClick(OppoPushTransferActivity.this, extra);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushLogger.logDebugWithTag("OppoPushTransferActivity", "onCreate");
		
		handleOppoPushJump();

		finish();
	}

	@Override
	public void onResume() {
		PushLogger.logDebugWithTag("OppoPushTransferActivity", "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		PushLogger.logDebugWithTag("OppoPushTransferActivity", "onPause");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		PushLogger.logDebugWithTag("OppoPushTransferActivity", "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushLogger.logDebugWithTag("OppoPushTransferActivity", "onNewIntent");

		// Each new intent is handled the same way as the first one, then the activity closes
		// again.
		handleOppoPushJump();

		finish();
	}

}
