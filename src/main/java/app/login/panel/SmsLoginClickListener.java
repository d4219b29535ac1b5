/*
 * Click handler that switches from password login to SMS login. It sends a pingback, packs the
 * region code, the area name and, if valid, the typed phone number into a Bundle. It then opens
 * the SMS login page with that Bundle.
 */
package app.login.panel;

import android.os.Bundle;
import android.view.View;

import app.passport.helper.StringUtils;
import app.passport.test.listener.AccountPageId;
import passport.pingback.PassportPingback;

public class SmsLoginClickListener implements View.OnClickListener {
    public final AbstractPhoneLoginFragment owner;
    public final String source;

    public SmsLoginClickListener(AbstractPhoneLoginFragment owner, String source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("psprt_go2sl", source);

        Bundle phoneInfo = new Bundle();
        // owner is cast to PhoneLoginFragment to read regionCode, so any other owner type throws
        // ClassCastException here.
        phoneInfo.putString("areaCode", ((PhoneLoginFragment) owner).regionCode);
        phoneInfo.putString("areaName", owner.getAreaName());
        // The number is put in only when it is valid for the region; otherwise the phoneNumber key
        // is absent from the Bundle.
        if (StringUtils.isValidPhone(((PhoneLoginFragment) owner).regionCode, owner.getPhoneNumber())) {
            phoneInfo.putString("phoneNumber", owner.getPhoneNumber());
        }

        owner.activity.navigateTo(AccountPageId.LOGIN_SMS.ordinal(), phoneInfo);
    }
}
