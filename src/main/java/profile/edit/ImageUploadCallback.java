/*
 * Finishes an avatar upload for the edit screens. It holds soft references to the loading
 * activity, the preview image, the profile page and the name field, so each one is checked before
 * use and skipped once it has been cleared. Both outcomes hide the loading indicator and put the
 * nickname back into the name field. Success also records the new URL in the session user info and
 * passes it to the preview and the profile page.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import account.ui.base.BaseAccountActivity;
import java.lang.ref.SoftReference;

public final class ImageUploadCallback
        implements HttpCallback<Void>
{
    public final SoftReference<EditText> editTextRef;
    public final SoftReference<ImageView> previewRef;
    public final SoftReference<EditPageView> profileRef;
    public final SoftReference<BaseAccountActivity> loadingRef;
    public final String imageUrl;
    public final String nickname;

    @Override
    public void onError(Object data)
    {
        if (loadingRef != null)
        {
            BaseAccountActivity activity = loadingRef.get();
            if (activity != null)
            {
                activity.hideLoading();
            }
        }
        // Uses the context from SessionHelper, so the failure toast does not depend on the
        // activity reference still being alive.
        ToastUtils.showToast(
                SessionHelper.getContext(), R.string.psdk_tips_upload_avator_failure);
        if (editTextRef != null)
        {
            EditNameIconViewHolder.setNameText(editTextRef.get(), nickname);
        }
    }

    @Override
    public void onSuccess(Void data)
    {
        if (loadingRef != null && loadingRef.get() != null)
        {
            loadingRef.get().hideLoading();
        }
        PassportUtilsKt.setIconHidden(false);
        //上传头像成功
        UserInfo2 psdkUserInfo = SessionHelper.getUserInfoCopy();
        // The session is saved only when the URL differs from the stored avatar. imageUrl must be
        // non-null here because equals is called on it.
        if (!imageUrl.equals(SessionHelper.getCurrentUserInfo().loginResponse.avatarUrl))
        {
            psdkUserInfo.loginResponse.avatarUrl = imageUrl;
            SessionHelper.saveUserInfo(psdkUserInfo, false);
        }
        if (previewRef != null && previewRef.get() != null)
        {
            // The URL string is parsed into a Uri for the preview.
            previewRef.get().setImageURI(Uri.parse(imageUrl));
        }
        if (profileRef != null && profileRef.get() != null)
        {
            profileRef.get().onAvatarUrlReceived(imageUrl);
        }
        if (editTextRef != null)
        {
            EditNameIconViewHolder.setNameText(editTextRef.get(), nickname);
        }
    }

    public ImageUploadCallback(SoftReference<BaseAccountActivity> loadingRef,
                        String imageUrl,
                        SoftReference<ImageView> previewRef, SoftReference<EditPageView> profileRef,
                        SoftReference<EditText> editTextRef, String nickname)
    {
        this.loadingRef = loadingRef;
        this.imageUrl = imageUrl;
        this.previewRef = previewRef;
        this.profileRef = profileRef;
        this.editTextRef = editTextRef;
        this.nickname = nickname;
    }
}
