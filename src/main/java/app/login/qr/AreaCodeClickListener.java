/*
 * Opens the area-code list when tapped. It hides the keyboard first, then starts the list activity
 * for a result with request code 0, with the style and area-type extras both set to 1.
 */
package app.login.qr;

import android.content.Intent;
import android.view.View;

import passport.helper.PassportUtils;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public class AreaCodeClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;

    public AreaCodeClickListener(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        PassportUtils.hideKeyboard(owner.activity);
        Intent intent = new Intent(owner.activity, AreaCodeListActivity.class);
        intent.putExtra("KEY_STYLE",     1);
        intent.putExtra("KEY_AREA_TYPE", 1);
        owner.startActivityForResult(intent, 0, null);
    }
}
