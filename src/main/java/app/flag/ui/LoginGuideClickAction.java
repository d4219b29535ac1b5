/*
 * A no-argument Kotlin function, run as a login callback, that sets the guide view of its
 * LoginGuideClickListener to gone.
 */
package app.flag.ui;

import app.passport.helper.PassportUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginGuideClickAction extends Lambda implements Function0 {
    public final LoginGuideClickListener guide;

    public LoginGuideClickAction(LoginGuideClickListener loginGuideClickListener) {
        super(0);
        this.guide = loginGuideClickListener;
    }

    @Override
    public Object invoke() {
        PassportUtilsKt.setVisibleOrGone(guide.guideView,false);
        return Unit.INSTANCE;
    }
}
