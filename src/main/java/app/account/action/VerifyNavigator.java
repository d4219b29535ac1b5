package app.account.action;

import app.zalrivik.verify.PhoneSafetyInspectionFragment;

/**
 * Next step once the inspection page's challenge has passed: the page asks for its e-mail code,
 * and its session callback opens the e-mail verify page.
 */
public final class VerifyNavigator {

    private VerifyNavigator() {
    }

    public static void onVerifySuccess(PhoneSafetyInspectionFragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.queryStatusWith(true);
    }
}
