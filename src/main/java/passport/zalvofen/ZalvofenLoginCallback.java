package passport.zalvofen;

import android.os.Bundle;
import android.text.TextUtils;

import account.ui.base.BaseAccountActivity;
import app.zalvofen.ZalvofenSdkLauncher;
import app.zalvofen.listener.BundleListener;
import passport.helper.LogUtil;
import passport.login.PassportLoginManager;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

/**
 * Bundle listener that decides whether login is handed to the zalvofen jump page. Every result
 * and every failure reaches callback exactly once.
 */
public final class ZalvofenLoginCallback implements BundleListener
{
    public final BaseAccountActivity page;
    public final ZalvofenActivity.LoginResultListener callback;

    public ZalvofenLoginCallback(final BaseAccountActivity page, final ZalvofenActivity.LoginResultListener callback)
    {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onFailure()
    {
        LogUtil.log("ZalvofenActivity", "getIqiyiLoginInfo2 onFail");
        callback.onLoginResult(false);
    }

    @Override
    public void onResult(final Bundle result)
    {
        final boolean isiqiyiLogin = result.getBoolean("KEY_INFO_ISLOGIN");
        LogUtil.logFormat("ZalvofenActivity", "isiqiyiLogin:%s", isiqiyiLogin);
        // The jump page needs two things: the result must report logged in, and zalvofen must be
        // available for this page.
        boolean showJumpPage = isiqiyiLogin && ZalvofenSdkLauncher.isZalvofenAvailable(page);
        if (showJumpPage)
        {
            final String latestUserId = PassportLoginManager.getInstance().getLatestLoginUserId();
            LogUtil.logFormat("ZalvofenActivity", "latestUserId:%s", latestUserId);
            // If a latest login user id is recorded, it must equal the uid in the result. With no
            // recorded id, this check is skipped.
            if (!TextUtils.isEmpty(latestUserId))
            {
                final String uid = result.getString("KEY_INFO_UID");
                LogUtil.logFormat("ZalvofenActivity", "uid:%s", uid);
                showJumpPage = latestUserId.equals(uid);
            }
        }
        if (showJumpPage)
        {
            ZalvofenActivity.launch(page);
            // Finishes with zero transition animations right after launching the jump page.
            page.finishWithTransition(0, 0);
        }
        callback.onLoginResult(showJumpPage);
    }
}
