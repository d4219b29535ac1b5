/*
 * Positive button of the exit dialog from NameIconFragment.showExitDialog: it shows the success
 * toast and finishes the host activity, so the remaining edit pages are not shown.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.view.View;

import app.passport.helper.ToastUtils;

public class ExitConfirmClickListener implements View.OnClickListener {
    public final NameIconFragment fragment;

    public ExitConfirmClickListener(NameIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(fragment.activity, R.string.psdk_phone_my_account_reg_success);
        fragment.activity.finish();
    }
}
