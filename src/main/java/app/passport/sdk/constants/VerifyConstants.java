package app.passport.sdk.constants;

/**
 * Verification factor sent as the token of third_do.action (SelfInfoHelper.requestCode): the
 * blacklist/account-protection check (types 50) or the passport account check (types 51). The
 * values are the factor names the constants carry.
 */
public final class VerifyConstants {
    public static final String FACTOR_BLACK = "black";
    public static final String FACTOR_PASSPORT = "passport";

    private VerifyConstants() {
    }
}
