/*
 * Base for the pages shown inside LiteAccountActivity. onAttach caches the activity and builds a
 * login context from its event listener, onCreate registers the page with the activity, and
 * onCreateView delegates to createView. Pages are added to and removed from the activity's
 * container by fragment transactions, with fade transitions chosen per tag. Helpers prefill the
 * phone field from the login session and close the activity.
 */
package lite.sms.verify;

import passport.login.LoginSession;
import com.iqiyi.flag.R;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.passport.helper.PassportUtilsKt;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.helper.LogUtil;
import passport.lite.facade.LiteAccountServiceImpl;
import passport.thirdparty.webview.SafeCallbackMarker;

/**
 * Subclasses must be attached to a LiteAccountActivity. activity and loginContext are set only in
 * that case, and onCreate() uses activity without a check.
 */
public abstract class BaseLiteFragment extends android.support.v4.app.Fragment {
    public LiteAccountActivity activity;

    public SafeCallbackMarker loginContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LiteAccountActivity) {
            this.activity = ((LiteAccountActivity) context);
            this.loginContext = LiteAccountServiceImpl.Holder.instance.buildLoginView(this.activity.getLoginEventListener());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity.setPage(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        return this.createView(savedInstanceState);
    }

    public int getPageAction() {
        return 0;
    }


    public int getPingbackCode() {
        // The code follows getPageAction (PassportHelper.toActionCode), so a subclass that overrides it changes the code sent
        // with its requests.
        return app.passport.helper.PassportHelper.toActionCode(getPageAction());
    }

    public abstract View createView(Bundle savedInstanceState);

    public void removeFragment() {
        // The transaction is skipped when the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    public abstract void onBackPressed();

    /**
     * Told when a registration finished while this page was shown, just before the lite view is
     * torn down (RegisterResultCallback); the base page keeps nothing for it.
     */
    public void onRegisterSuccess() {
        LogUtil.log("BaseLiteFragment", "register success on " + getClass().getSimpleName());
    }

    /**
     * Does nothing before attach or while the activity is already finishing.
     */
    public void finishActivity() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A session number already verified by SMS is shown masked, and
     * AbstractSmsLoginFragment.getPhoneInputText maps that text back to the raw number; otherwise
     * the raw number is shown. The cursor goes to the raw number's length, and a null number sets
     * no selection.
     */
    public void fillPhoneNumber(EditText phoneInput) {
        LoginSession userInfo = LoginSession.InstanceHolder.instance;
        String phoneNumber = userInfo.sessionKey;
        boolean smsVerified = userInfo.smsVerified;
        if (smsVerified) {
            String maskedNum = PassportUtilsKt.maskPhone("", phoneNumber);
            phoneInput.setText(maskedNum);
        } else {
            phoneInput.setText(phoneNumber);
        }

        if (phoneNumber != null) {
            phoneInput.setSelection(phoneNumber.length());
        }
    }

    public void showFragment(LiteAccountActivity activity, String tag) {
        boolean switchUi = activity.isLoginUiSwitched(tag);
        // Transitions are set only on API 21 and up. When the activity reports no UI switch for
        // this tag, the page fades in over 150 ms after a 50 ms delay and fades out over 150 ms.
        // When it does switch, the current page's exit transition is cleared instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!switchUi) {
                Fade fade = new Fade(Fade.IN);
                Fade fade2 = new Fade(Fade.OUT);
                fade.setDuration(150);
                fade.setStartDelay(50);
                fade2.setDuration(150);
                this.setEnterTransition(fade);
                this.setExitTransition(fade2);

            } else if (activity.getPage() != null) {
                activity.getPage().setExitTransition(null);
            }
        }

        // Adds rather than replaces, so earlier pages stay in R.id.psdk_container until removed;
        // SendVcodeCallback calls removeFragment after showing the verify page.
        android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.psdk_container, this, tag);
        transaction.commit();
        activity.updateLoginUi(tag);
    }

}
