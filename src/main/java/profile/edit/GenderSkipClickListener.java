/*
 * Left title button of the gender page: it shows the same success toast as a finished flow and
 * closes the activity without saving a gender.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.view.View;

import app.passport.helper.ToastUtils;

public class GenderSkipClickListener implements View.OnClickListener {
    public final GenderFragment fragment;

    public GenderSkipClickListener(GenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(fragment.activity, R.string.psdk_phone_my_account_reg_success);
        fragment.activity.finish();
    }
}
