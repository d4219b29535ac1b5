package app.video.psdk.base.login;

/**
 * The sign-in client's details that passport pages send along; {@code api} is the page's api
 * parameter and stays empty until the host sets it.
 */
public class PassportClientInfo {
    public String api = "";

    public static class Holder {
        public static final PassportClientInfo INSTANCE = new PassportClientInfo();
    }
}
