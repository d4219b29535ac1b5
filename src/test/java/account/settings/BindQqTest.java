package account.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.login.sdklogin.QQAuthActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * With QQ on the device the account centre lists the QQ row unbound; Bind signs in to QQ (its SDK's
 * stand-in) and binds that QQ account on the server; Unbind then releases it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindQqTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void qqIsBoundAndUnbound() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        TextView button = AccountTestSupport.unboundRow("13800138012", R.id.ll_qq, R.id.tv_qq_bind);

        button.performClick();
        Intent qqSignIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QQAuthActivity.class.getName(), qqSignIn.getComponent().getClassName());
        Robolectric.buildActivity(QQAuthActivity.class, qqSignIn).setup();
        AccountTestSupport.boundThenUnbound(button);
    }
}
