/*
 * Handles the reply to a request for third-party profile info. A non-empty "icon" URL passes all
 * references and the nickname on to EditNameIconViewHolder.uploadAvatar, which continues the flow.
 * A missing icon hides the loading indicator, shows the upload-failure toast and fills in the
 * nickname. A null reply or an error hides the loading indicator and shows a network or server
 * message.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.widget.EditText;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import app.device.util2.SessionHelper;
import account.ui.base.BaseAccountActivity;
import org.json.JSONObject;
import java.lang.ref.SoftReference;

public final class ThirdExtInfoCallback
        implements HttpCallback<JSONObject>
{
    /**
     * Raw-typed reference, passed through unchanged to uploadAvatar along with previewRef.
     */
    public final SoftReference avatarRef;
    public final SoftReference<EditText> nicknameRef;
    public final SoftReference previewRef;
    public final SoftReference<BaseAccountActivity> loadingRef;

    public ThirdExtInfoCallback(SoftReference<BaseAccountActivity> loadingRef,
                          SoftReference avatarRef, SoftReference previewRef,
                          SoftReference<EditText> nicknameRef)
    {
        this.loadingRef = loadingRef;
        this.avatarRef = avatarRef;
        this.previewRef = previewRef;
        this.nicknameRef = nicknameRef;
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        if (json == null)
        {
            BaseAccountActivity activity = loadingRef.get();
            if (activity != null)
            {
                activity.hideLoading();
                ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
            }
        } else
        {
            String iconUrl = json.optString("icon");
            // optString yields "" for an absent key, so a reply without a nickname sets an empty
            // name.
            String nickname = json.optString("nickname");
            if (!PassportUtils.isEmptyOrNull(iconUrl))
            {
                EditNameIconViewHolder.uploadAvatar(loadingRef, avatarRef, previewRef, iconUrl, nicknameRef, nickname);
            } else
            {
                if (loadingRef.get() != null)
                {
                    loadingRef.get().hideLoading();
                }
                ToastUtils.showToast(SessionHelper.getContext(), R.string.psdk_tips_upload_avator_failure);
                EditNameIconViewHolder.setNameText(nicknameRef.get(), nickname);
            }
        }
    }

    @Override
    public void onError(Object object)
    {
        BaseAccountActivity activity = loadingRef.get();
        // When the activity has been collected, the error is dropped without any toast.
        if (activity == null)
        {
            return;
        }
        activity.hideLoading();
        if (object instanceof String)
        {
            // A String error is shown as the toast text exactly as received.
            ToastUtils.showToastText(activity, (String) object);
        } else
        {
            ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
