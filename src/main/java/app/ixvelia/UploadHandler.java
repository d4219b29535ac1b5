/*
 * Receives avatar upload results for an AvatarEditFragment on the looper it is given, which that
 * fragment sets to the main one, so handleMessage may change views. When the activity is present,
 * every message first restores the save button and hides loading; what 1 then shows a success
 * toast, saves the URL from obj and moves on through uploadAvatar, and what 2 shows an error
 * dialog or toast.
 */
package app.ixvelia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.res.R;

public class UploadHandler extends Handler {
    public final AvatarEditFragment fragment;

    public UploadHandler(AvatarEditFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A fragment whose activity is null gets no updates at all, since the toast and dialog
        // below need it.
        if (AvatarEditFragment.getActivity(fragment) != null) {
            int what = msg.what;
            switch (what) {
                case 1:
                    fragment.onUploadDone();
                    ToastUtils.showToastRes(AvatarEditFragment.getActivity2(fragment), R.string.psdk_tips_upload_avator_success);
                    String avatarUrl = (String) msg.obj;
                    fragment.saveAvatarUrl(avatarUrl);
                    AvatarEditFragment.uploadAvatarOf(fragment);
                    break;
                case 2:
                    fragment.onUploadDone();
                    if (msg.obj instanceof String &&
                            ((String) msg.obj).startsWith("P00181")) {
                        String errString = (String) msg.obj;
                        // For "P00181#text" the dialog shows "text"; without '#', indexOf gives
                        // -1, so substring(0) shows the whole message.
                        int errIndex = errString.indexOf("#");
                        PassportUtilsKt.showSignInFailedDialog(AvatarEditFragment.getActivity3(fragment), errString.substring(errIndex + 1), null);
                    } else {
                        ToastUtils.showToastRes(AvatarEditFragment.getActivity4(fragment), R.string.psdk_tips_upload_avator_failure);
                    }
                    break;
                default:
                    fragment.onUploadDone();
            }
        }
    }
}
