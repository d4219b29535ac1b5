/*
 * Handles the outcome of an avatar upload for a PendantFragment: both paths do nothing once the
 * fragment is detached, and otherwise hide the loading indicator and show a toast. Success also
 * records targetPath as the handler's avatar URL, sets avatarUploaded and then triggers a back
 * press.
 */
package account.pendant;

import com.iqiyi.flag.R;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;

public class AvatarUploadCallback implements HttpCallback {
        public final PendantFragment owner;
        public final String targetPath;

        public AvatarUploadCallback(PendantFragment baseFragment, String path) {
            owner = baseFragment;
            targetPath = path;
        }

        @Override
        public void onError(Object o) {
            if (!owner.isAttached()) {
                return;
            }
            owner.activity.hideLoading();
            // A String payload is shown as the message itself; any other payload gets the generic
            // upload-failure text.
            if (o instanceof String) {
                ToastUtils.show(SessionHelper.getContext(), (String) o);
            } else {
                ToastUtils.show(SessionHelper.getContext(), owner.activity.getString(R.string.psdk_tips_upload_avator_failure));
            }
        }

        @Override
        public void onSuccess(Object o) {
            if (!owner.isAttached()) {
                return;
            }
            owner.activity.hideLoading();
            ToastUtils.show(SessionHelper.getContext(),
                    owner.activity.getString(R.string.psdk_tips_upload_avator_success));
            LoginSession.LoginSessionHolder.instance.setRememberLogin(true);
            owner.handler.setAvatarUrl(targetPath);
            owner.avatarUploaded = true;
            owner.activity.handleBackPress();
        }

    }
