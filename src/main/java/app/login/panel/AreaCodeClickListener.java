/*
 * Reports the tap under the page name, hides the keyboard and opens the region list for a result.
 */
package app.login.panel;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

/**
 * Clicking the area code navigates to the region selection page.
 */
public class AreaCodeClickListener implements View.OnClickListener {
    public final PhoneLoginFragment fragment;

    public AreaCodeClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        passport.pingback.PassportPingback.sendAltPingback("psprt_region", this.fragment.getPageName());
        passport.helper.PassportUtils.hideKeyboard(this.fragment.activity);
        Intent intent = new Intent(this.fragment.activity, AreaCodeListActivity.class);
        // Passes area type 1 and request code 0, and the result is delivered back to this
        // fragment.
        intent.putExtra("KEY_AREA_TYPE", 1);
        this.fragment.startActivityForResult(intent, 0, null);
    }
}
