/*
 * Turns upload result messages into UI updates for an AvatarPicker, on the looper it was built
 * with, which AvatarPicker sets to the main looper. what 1 means success with the URL string in
 * obj, and what 2 means failure. Any other what, or a picker with no host, is ignored.
 */
package account.profile.edit;

import com.iqiyi.flag.R;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

public class AvatarUploadHandler extends Handler {
    public final AvatarPicker picker;

    public AvatarUploadHandler(AvatarPicker avatarPicker, Looper looper) {
        super(looper);
        this.picker = avatarPicker;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (AvatarPicker.getHost(this.picker) == null) {
            return;
        }
        int what = message.what;
        // On success the page is told editing ended, the URL is stored in the session user info,
        // and then the URL is passed to the page.
        if (what == 1) {
            AvatarPicker.echoFlag(this.picker, true);
            AvatarPicker.getAvatarCallback(this.picker).onEditCompleted();
            ToastUtils.showToast(AvatarPicker.getHost(this.picker), R.string.psdk_tips_upload_avator_success);
            String url = (String) message.obj;
            this.picker.setUploadedUrl(url);
            AvatarPicker.getAvatarCallback(this.picker).onAvatarUrlReceived(url);
        } else if (what != 2) {
        } else {
            AvatarPicker.getAvatarCallback(this.picker).onEditCompleted();
            Object obj = message.obj;
            // Failure text starting with P00181 goes to a dialog without the part up to the first
            // '#'. For example, P00181#text shows text; with no '#', indexOf gives -1 and the
            // whole string shows. Anything else gets a generic failure toast.
            if (!(obj instanceof String) || !((String) obj).startsWith("P00181")) {
                ToastUtils.showToast(AvatarPicker.getHost(this.picker), R.string.psdk_tips_upload_avator_failure);
                return;
            }
            String errorMessage = (String) message.obj;
            PassportUtilsKt.showSignInFailedDialog(AvatarPicker.getHost(this.picker), errorMessage.substring(errorMessage.indexOf("#") + 1), null);
        }
    }
}
