/*
 * Click handler that logs a go2mil pingback and builds a mail URL through
 * ModifyPwdVerifyUI.mailUrlOf. The URL comes from the email kept in PassportManager's token field.
 * It then opens the URL in an external activity.
 */
package passport.password.reset;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;

public class OpenWebClickListener implements View.OnClickListener {

    public final ModifyPwdVerifyUI ui;

    public OpenWebClickListener(ModifyPwdVerifyUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("go2mil", ui.getPageName());
        // The address that the link was sent to, as SendCodeCallback stores it and the page shows it.
        String email = PassportManager.getInstance().token;
        String url = ModifyPwdVerifyUI.mailUrlOf(ui, email);
        jump2SysWebview(url);
    }

    /**
     * Any exception from parsing or from startActivity, such as when no app handles the intent, is
     * caught and logged, so the click then has no visible effect.
     */
    private void jump2SysWebview(String url) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SessionHelper.getContext().startActivity(it);
        } catch (Exception e) {
            LogUtil.logFormat("PassportHelper--> ", "jump2SysWebview:%s", e.getMessage());

        }
    }
}
