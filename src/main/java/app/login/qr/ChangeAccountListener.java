/*
 * Forwards clicks on the relogin page's change-account text to
 * MobileReloginPage.onChangeAccountClick; createView attaches it.
 */
package app.login.qr;

import android.view.View;

public class ChangeAccountListener implements View.OnClickListener {

    public final MobileReloginPage page;

    public ChangeAccountListener(MobileReloginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onChangeAccountClick();
    }
}
