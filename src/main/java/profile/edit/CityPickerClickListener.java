/*
 * Handles the confirm tap of the city picker. It needs both static selections, Province.current
 * and City.current. Only while the owner's cityDialog is showing does it dismiss the dialog and
 * compare the picked codes with those stored in the session user info. Any changed codes go to
 * owner.saveProfile together with a ProvinceSaveCallback that holds the same codes.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.text.TextUtils;
import android.view.View;
import app.passport.helper.ToastUtils;
import app.device.model.UserInfo2;
import config.City;
import config.Province;
import app.device.util2.SessionHelper;

public class CityPickerClickListener
        implements View.OnClickListener
{
    public final EditPersonalInfoFragment owner;

    @Override
    public void onClick(View v)
    {
        // A missing selection ends the tap with a prompt toast; the province is checked before the
        // city.
        if (Province.current == null)
        {
            ToastUtils.showToast(owner.activity, R.string.psdk_editinfo_select_province);
            return;
        }
        if (City.current == null)
        {
            ToastUtils.showToast(owner.activity, R.string.psdk_editinfo_select_city);
            return;
        }
        // A tap after the dialog has closed does nothing, so one showing of the dialog leads to at
        // most one save.
        if (owner.cityDialog != null
                && owner.cityDialog.isShowing())
        {
            owner.cityDialog.dismiss();
            UserInfo2 psdkUserInfo = SessionHelper.getCurrentUserInfo();
            // as UserInfoParser and ProvinceSaveCallback keep them: the province in timezone, the city in website
            String oldCityCode = psdkUserInfo.loginResponse.website;
            String oldProvinceCode = psdkUserInfo.loginResponse.timezone;
            String expectedUpdateProvinceCode = Province.current.code;
            String expectedUpdateCityCode = City.current.code;
            //地区没变化时，则不进行保存
            if (TextUtils.equals(expectedUpdateCityCode, oldCityCode) &&
                    TextUtils
                            .equals(expectedUpdateProvinceCode, oldProvinceCode))
            {
                return;
            }
            // A code equal to the stored one is sent as an empty string, so only the changed part
            // is saved. For example, stored province P and city A with picked P and B sends
            // province "" and city B.
            if (expectedUpdateCityCode.equals(oldCityCode))
            {
                expectedUpdateCityCode = "";
            }
            if (expectedUpdateProvinceCode.equals(oldProvinceCode))
            {
                expectedUpdateProvinceCode = "";
            }
            owner.saveProfile(
                    "", "", expectedUpdateProvinceCode, expectedUpdateCityCode,
                    new ProvinceSaveCallback(this, expectedUpdateProvinceCode, expectedUpdateCityCode));
        }
    }

    public CityPickerClickListener(EditPersonalInfoFragment owner)
    {
        this.owner = owner;
    }
}
