/*
 * On click, shows the registration-success toast and finishes the host fragment's activity, which
 * also serves as the toast's context.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.view.View;

import app.passport.helper.ToastUtils;

public class RegSuccessClickListener implements View.OnClickListener {
    public final BirthdayFragment host;

    public RegSuccessClickListener(BirthdayFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ToastUtils.showToast(this.host.activity, R.string.psdk_phone_my_account_reg_success);
        this.host.activity.finish();
    }
}
