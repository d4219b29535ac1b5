/*
 * Opens the area-code list for a result with request code 0, which
 * BasePhoneVerifyFragment.onActivityResult reads back as the chosen region. It hides the keyboard
 * and records a region pingback first.
 */
package passport.ui.phone;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class RegionPickerClickListener implements View.OnClickListener {

  public final BasePhoneVerifyFragment phoneFragment;

  public RegionPickerClickListener(BasePhoneVerifyFragment fragment) {
    this.phoneFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    PassportPingback.sendAltPingback("psprt_region",
        BasePhoneVerifyFragment.getLoginPhone(phoneFragment));
    PassportUtils.hideKeyboard(BasePhoneVerifyFragment.getDialogForSend(phoneFragment));
    Intent intent = new Intent(BasePhoneVerifyFragment.getDialogForCodeBind(phoneFragment),
        AreaCodeListActivity.class);
    // The area type comes from getAreaType, which is 1 unless a subclass overrides it.
    intent.putExtra("KEY_AREA_TYPE", phoneFragment.getAreaType());
    phoneFragment.startActivityForResult(intent, 0, null);
  }
}
