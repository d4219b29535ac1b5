/*
 * Opens the region list screen when the region choice is tapped, after sending a region pingback
 * and hiding the keyboard.
 */
package lite.sms.verify;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class AreaCodeClickListener implements android.view.View.OnClickListener
{
    public final SmsLoginFragment fragment;

    public AreaCodeClickListener(final SmsLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        PassportPingback.sendEmbedAltPingback("psprt_region", fragment.getPingbackName());
        PassportUtils.hideKeyboard(fragment.activity);
        final Intent intent = new Intent(fragment.activity, AreaCodeListActivity.class);
        intent.putExtra("KEY_STYLE", 1);
        intent.putExtra("KEY_AREA_TYPE", 1);
        // Both extras are set to 1, and the list is started for a result with request code 0, so
        // Android delivers its result to this fragment.
        fragment.startActivityForResult(intent, 0, null);
    }
}
