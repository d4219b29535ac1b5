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
 * Job 3: with QQ on the device the account centre lists the QQ row unbound; Bind signs in to QQ (its SDK's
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
        AccountTestSupport.logIn("13800138012");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        String bind = activity.getString(R.string.psdk_phone_my_account_bind), unbind = activity.getString(R.string.psdk_phone_my_account_unbind);
        AccountTestSupport.await(() -> activity.findViewById(R.id.ll_qq) != null && activity.findViewById(R.id.ll_qq).isShown());
        TextView button = activity.findViewById(R.id.tv_qq_bind);
        assertEquals(bind, button.getText().toString());

        button.performClick();
        Intent qqSignIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQAuthActivity.class.getName(), qqSignIn.getComponent().getClassName());
        Robolectric.buildActivity(QQAuthActivity.class, qqSignIn).setup();
        AccountTestSupport.await(() -> unbind.equals(button.getText().toString()));

        button.performClick();
        AccountTestSupport.await(() -> bind.equals(button.getText().toString()));
    }
}
