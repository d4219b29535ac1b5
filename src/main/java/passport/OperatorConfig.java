package passport;

/**
 * The app ids and keys that the three carriers' one-tap sign-in SDKs are started with
 * (PassportHelper). The keys were removed from the code; these placeholders stand in for them, and
 * the SDKs' stand-ins in stubs/ do not read them.
 */
public final class OperatorConfig {
    public static final OperatorConfig instance = new OperatorConfig();

    private final Keys keys = new Keys();

    public Keys getKeys() {
        return keys;
    }

    public static final class Keys {
        public final String cmccAppId = "YOUR_CMCC_APP_ID";
        public final String cmccAppKey = "YOUR_CMCC_APP_KEY";
        public final String cuccAppId = "YOUR_CUCC_APP_ID";
        public final String cuccAppKey = "YOUR_CUCC_APP_KEY";
        public final String ctccAppId = "YOUR_CTCC_APP_ID";
        public final String ctccAppSecret = "YOUR_CTCC_APP_SECRET";
    }
}
