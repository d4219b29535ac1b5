/*
 * Handler that applies avatar upload results on the looper it is given, keyed by msg.what. A value
 * of 1 means success, with the URL in msg.obj; 2 means failure, with an optional error text. Both
 * cases first call onEditCompleted on the holder's edit view. Other what values are ignored, and
 * so is every message once the holder has no activity.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;

public class UploadResultHandler extends Handler {

    public final EditNameIconViewHolder avatarPage;

    public UploadResultHandler(EditNameIconViewHolder avatarPage, Looper looper) {
        super(looper);
        this.avatarPage = avatarPage;
    }

    @Override
    public void handleMessage(Message msg) {
        if (EditNameIconViewHolder.getActivity(avatarPage) == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                // Success sets the static isRootPage flag, which is shared by every holder.
                EditNameIconViewHolder.isRootPage = true;
                EditNameIconViewHolder.getEditView(avatarPage).onEditCompleted();
                // The toast text depends on isNameEditable: the youth upload string when true, the
                // regular avatar string when false.
                ToastUtils.show(EditNameIconViewHolder.getActivity(avatarPage), EditNameIconViewHolder.isNameEditable(avatarPage) ? R.string.psdk_youth_upload_pic_success : R.string.psdk_tips_upload_avator_success);
                String url = (String) msg.obj;
                EditNameIconViewHolder.getEditView(avatarPage).onAvatarUrlReceived(url);
                // The URL goes to onAvatarUrlReceived even when empty or null, but the page resume
                // runs only for a non-empty URL.
                if (!PassportUtils.isEmptyOrNull(url)) {
                    EditNameIconViewHolder.getEditView(avatarPage).onPageResumed();
                }
                // When the name is not editable, the holder also stores the URL itself.
                if (!EditNameIconViewHolder.isNameEditable(avatarPage)) {
                    avatarPage.setAvatarUrl(url);
                }
                break;
            case 2:
                EditNameIconViewHolder.getEditView(avatarPage).onEditCompleted();
                // Error text in the form code#message that starts with P00181 shows a sign-in
                // failed dialog with the part after the first #, so P00181#Please log in shows
                // Please log in. Without a #, indexOf returns -1 and the whole text, code
                // included, is shown.
                if (msg.obj instanceof String && ((String) msg.obj).startsWith("P00181")) {
                    String errTxt = (String) msg.obj;
                    int index = errTxt.indexOf("#");
                    //只取出错误提示信息，错误码后面的信息
                    String tipMessage = errTxt.substring(index + 1);
                    PassportUtilsKt.showSignInFailedDialog(EditNameIconViewHolder.getActivity(avatarPage), tipMessage, null);
                    return;
                } else if (msg.obj instanceof String) {
                    ToastUtils.show(SessionHelper.getContext(), (String) msg.obj);
                    return;
                }
                ToastUtils.show(SessionHelper.getContext(), EditNameIconViewHolder.isNameEditable(avatarPage) ? R.string.psdk_youth_upload_pic_failed : R.string.psdk_tips_upload_avator_failure);
                break;
        }
    }

}
