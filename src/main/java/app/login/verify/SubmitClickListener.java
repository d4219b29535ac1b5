/*
 * Click handler that stores an activity and four strings at construction and, on each click,
 * passes them to VerifyHelper.sendWaitingCode. The constructor's four strings map in order to
 * phone, token, area and source. Because all four are plain Strings, swapping two constructor
 * arguments would still compile.
 */
package app.login.verify;

import android.view.View;
import account.ui.base.BaseAccountActivity;

public class SubmitClickListener implements View.OnClickListener {
    public final BaseAccountActivity activity;
    public final String phone;
    public final String token;
    public final String area;
    public final String source;
    public final VerifyHelper host;

    @Override
    public void onClick(View view) {
        host.sendWaitingCode(activity, phone, token, area, source);
    }

    public SubmitClickListener(VerifyHelper verifyDeviceHelper,
                        BaseAccountActivity baseAccountActivity,
                        String str,
                        String str2,
                        String str3,
                        String str4) {
        this.host = verifyDeviceHelper;
        this.activity = baseAccountActivity;
        this.phone = str;
        this.token = str2;
        this.area = str3;
        this.source = str4;
    }
}
