package lite.sms.verify;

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
import passport.lite.facade.LiteAccountServiceImpl;
import passport.login.UserInfo2;
import passport.thirdparty.webview.SafeCallbackMarker;
import psdk.res.IdRes2;

/**
 * Subclasses must be attached to a LiteAccountActivity. activity and loginContext are set only in
 * that case, and c() uses activity without a check.
 */
public abstract class BaseLiteFragment extends a.b.i.a.j_2 {
    public LiteAccountActivity activity;

    public SafeCallbackMarker loginContext;

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof LiteAccountActivity) {
            this.activity = ((LiteAccountActivity) context);
            this.loginContext = LiteAccountServiceImpl.Holder.instance.createLoginContext(this.activity.getPresenter2());
        }
    }

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
        this.activity.initViewFor(this);
    }

    @Nullable
    @Override
    public View a(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        // Every subclass builds its view in createView, and inflater and container are ignored.
        return this.createView(savedInstanceState);
    }

    public int getPageAction() {
        return 0;
    }


    public int getPingbackCode() {
        // The code follows getPageAction, so a subclass that overrides it changes the code sent
        // with its requests.
        return PassportUtilsKt.mapActionToType(getPageAction());
    }

    public abstract View createView(Bundle savedInstanceState);

    public void removeFragment() {
        if (!X()) {
            return;
        }
        a.b.i.a.F transaction = activity.n().a();
        transaction.c(this);
        transaction.b();
    }

    public abstract void onBackPressed();

    public void finishActivity() {
        // Does nothing when there is no activity or it is already finishing, so repeated calls
        // finish it once.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    @Override
    public void ia() {
        H = true;
    }

    public void fillPhoneNumber(EditText phoneInput) {
        UserInfo2 userInfo = UserInfo2.InstanceHolder.instance;
        String phoneNumber = userInfo.sessionKey;
        boolean smsVerified = userInfo.smsVerified;
        // An SMS-verified number is shown masked. getPhoneInputText maps that mask back to
        // sessionKey on send.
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
        // Fades are set only from Lollipop on and only when isLoginUiSwitched is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!switchUi) {
                Fade fade = new Fade(Fade.IN);
                Fade fade2 = new Fade(Fade.OUT);
                // Fade-in waits 50 ms and then runs 150 ms, ending 200 ms after start. Fade-out
                // runs 150 ms.
                fade.setDuration(150);
                fade.setStartDelay(50);
                fade2.setDuration(150);
                this.t().g = fade;
                this.t().i = fade2;

            } else if (activity.u() != null) {
                activity.u().a(null);
            }
        }

        a.b.i.a.F transaction = activity.n().a();
        ((a.b.i.a.c_2) transaction).a(IdRes2.psdk_container, this, tag, 1);
        transaction.b();
        activity.updateLoginUi(tag);
    }

}
