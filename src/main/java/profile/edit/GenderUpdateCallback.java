/*
 * Finishes a gender save. On success it turns code 0 or 1 into the female or male label on the
 * owner's sexView, clears the gender-hidden flag, refreshes the progress, and stores the code in
 * the session user info. Errors are ignored.
 */
package profile.edit;

import com.iqiyi.flag.R;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.device.model.UserInfo2;
import passport.helper.PassportUtils;
import app.device.util2.SessionHelper;

public class GenderUpdateCallback
        implements HttpCallback<String>
{
    public final int gender;

    @Override
    public void onError(Object object)
    {
    }

    @Override
    public void onSuccess(String data)
    {
        String sex = "";
        switch (gender)
        {
            case 0:
                sex = owner.getString(R.string.psdk_edit_info_female);
                break;
            case 1:
                sex = owner.getString(R.string.psdk_edit_info_male);
                break;
        }
        // A code other than 0 or 1 leaves the view unchanged but is still written to the session
        // below.
        if (!PassportUtils.isEmptyOrNull(sex))
        {
            owner.sexView.setText(sex);
            owner.applyTextColor(owner.sexView, false);
        }
        PassportUtilsKt.setGenderHidden(false);
        owner.updateProgress();
        UserInfo2 psdkUserInfo = SessionHelper.getUserInfoCopy();
        // The code is stored as its decimal string, for example 1 becomes "1", the form
        // getGenderText maps back to a label.
        psdkUserInfo.loginResponse.gender = String.valueOf(gender);
        SessionHelper.saveUserInfo(psdkUserInfo, false);//保存修改性别
    }

    public GenderUpdateCallback(EditPersonalInfoFragment owner, int gender)
    {
        this.owner = owner;
        this.gender = gender;
    }

    public final EditPersonalInfoFragment owner;
}
