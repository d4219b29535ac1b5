/*
 * Switches passwordEdit between the same two input types SetPasswordUI uses at startup and saves
 * the choice with setWordInputShow, so the next screen starts the same way.
 */
package passport.ui.phone;

import android.widget.CompoundButton;

import app.passport.helper.PassportUtilsKt;
import passport.pingback.PassportPingback;

public class ShowPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SetPasswordUI fragment;

    public ShowPasswordCheckListener(SetPasswordUI ui) {
        fragment = ui;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //显示文字明文
            PassportPingback.sendAltPingback("psprt_swvisi", fragment.getPageName());
            fragment.passwordEdit.setInputType(0x91);
        } else {
            //显示文字密文
            fragment.passwordEdit.setInputType(0x81);
        }
        //将光标设置到最后
        fragment.passwordEdit.setSelection(fragment.passwordEdit.length());
        PassportUtilsKt.setWordInputShow(isChecked);
    }
}
