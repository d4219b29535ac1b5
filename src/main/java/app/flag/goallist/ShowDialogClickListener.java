/*
 * Starts the login flow on click, from the profile fragment's activity, with an empty string
 * argument. The callback is the shared EmptyUnitFunction, which itself does nothing.
 */
package app.flag.goallist;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.pelvibex.LoginManager;
import kotlin.jvm.internal.Intrinsics;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public ShowDialogClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        LoginManager instance = LoginManager.INSTANCE;
        FragmentActivity activity = this.owner.getActivity();
        // A click while the fragment is detached throws here.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        instance.loginWithCallback(activity, "", EmptyUnitFunction.instance);
    }
}
