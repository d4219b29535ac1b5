/*
 * Turns a JSON body into a dialog shown over a screen-less activity. start puts the raw body into
 * an Intent. onCreate parses it, reads the outer biz_params object, and takes from it a sub-id
 * plus a nested object under the same key. handleBizSub then picks the dialog by sub-id. A missing
 * body, a missing outer object or a parse failure finishes the activity, and finish drops the
 * closing animation.
 */
package org.velreren.android.video.ui.account.dialog;

import com.iqiyi.flag.R;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.StringUtils;
import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.account.dialog.OfflineDialog;
import app.ui.dialog2.CustomDialog;
import app.passport.test.listener.DrawableIds;
import app.account.login.callback.MsgDialogDismissClickListener;
import app.account.login.callback.MsgDialogFinishClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDialogActivity extends FragmentActivity {
    /**
     * Only sub-ids 177 and 156 do anything. Any other value, including the 0 that optIntOrZero
     * gives when the key is absent, returns without building a dialog or finishing.
     */
    public final void handleBizSub(int sub, JSONObject content) {
        // Sub-id 177 builds a titled message dialog whose single button uses
        // MsgDialogDismissClickListener. It then sends a pingback and blocks dismissal by outside
        // touch.
        if (sub == 177) {
            String msg = PassportUtilsKt.optStringOrEmpty(content, "msg");
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
            builder.setTitle(R.string.psdk_primary_device_change);
            builder.message = msg;
            builder.setPositiveButton(R.string.psdk_multieditinfo_exit_y, new MsgDialogDismissClickListener(this));
            builder.positiveBgRes = DrawableIds.psdk_shape_dialog_bottom_cancel;
            Dialog dialog = builder.create();
            PassportPingback.sendSimpleAltPingback("devmng-mainupd");
            dialog.setCanceledOnTouchOutside(false);
        } else if (sub == 156) {
            String msg = PassportUtilsKt.optStringOrEmpty(content, "msg");
            String msgHighlight = PassportUtilsKt.optStringOrEmpty(content, "msg_highlight");
            String submsg = PassportUtilsKt.optStringOrEmpty(content, "sub_msg");
            String follow_title = PassportUtilsKt.optStringOrEmpty(content, "link_url");
            int msgType = PassportUtilsKt.optIntOrZero(content, "msg_type");
            OfflineDialog fragment = new OfflineDialog();
            Bundle args = StringUtils.bundleOf("msg", msg, "msg_highlight", msgHighlight);
            args.putString("sub_msg", submsg);
            args.putString("link_url", follow_title);
            args.putInt("msg_type", msgType);

            fragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(fragment, "OfflineDialog");
            transaction.commit();

            // Setting the listener after commit still works. commit only schedules the transaction
            // on the main thread, so this line runs before the fragment does.
            fragment.dismissListener = new MsgDialogFinishClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String body = PassportUtils.getStringExtra(intent, "body");
        if (TextUtils.isEmpty(body)) {
            finish();
            return;
        }

        try {
            JSONObject bizParams = PassportUtilsKt.optJSONObjectSafe(new JSONObject(body), "biz_params");
            if (bizParams == null) {
                finish();
                return;
            }
            // subParams is null when the nested key is absent, and handleBizSub then receives null
            // content.
            JSONObject subParams = PassportUtilsKt.optJSONObjectSafe(bizParams, "biz_params");
            int bizSubId = PassportUtilsKt.optIntOrZero(bizParams, "biz_sub_id");
            handleBizSub(bizSubId, subParams);
        } catch (JSONException e) {
            finish();
            LogUtil.log("MsgDialogActivity--->", e.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * A null or empty body does nothing. FLAG_ACTIVITY_NEW_TASK lets the start work from a
     * non-Activity context such as the session context.
     */
    public static void start(Context context, String body) {
        if (TextUtils.isEmpty(body)) return;

        if (context == null)
            context = SessionHelper.getContext();
        Intent intent = new Intent(context, MsgDialogActivity.class);
        intent.putExtra("body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
