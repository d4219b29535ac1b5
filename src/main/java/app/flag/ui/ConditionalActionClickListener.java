/*
 * Runs a click through Kotlin function fields. When loginAction is set, its return value goes to
 * resultAction; otherwise cancelAction runs. fallbackAction runs after either branch.
 */
package app.flag.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalActionClickListener implements View.OnClickListener {
    public final Function0<Unit> fallbackAction;
    public final Function0 loginAction;
    public final Function0<Unit> cancelAction;
    public final Function1 resultAction;

    public ConditionalActionClickListener(String title, Function0<Unit> failedAction, Function0<Unit> loginAction, String subTitle, Function0 loginAction1, Function0<Unit> cancelAction, Function1 resultAction) {
        // The third constructor argument becomes fallbackAction and the fifth becomes loginAction.
        this.fallbackAction = loginAction;
        this.loginAction = loginAction1;
        this.cancelAction = cancelAction;
        this.resultAction = resultAction;
    }

    @Override
    public final void onClick(View view) {
        if (loginAction == null) {
            if (cancelAction != null) {
                cancelAction.invoke();
            }
        } else {
            if (resultAction != null) {
                // loginAction runs only when resultAction is non-null, so with a null resultAction
                // nothing in this branch runs.
                resultAction.invoke(loginAction.invoke());
            }
        }
        if (fallbackAction != null) {
            fallbackAction.invoke();
        }
    }
}
