package passport.state;

/**
 * A login state code the passport module records on PassportManager (PassportModule action 307
 * records code 5).
 */
public final class LoginState {
    public final int code;

    private LoginState(int code) {
        this.code = code;
    }

    public static LoginState fromCode(int code) {
        return new LoginState(code);
    }
}
